/*
 * Gson model of ad settings: a provider and zone id for each of the banner, interstitial,
 * rewarded, rewarditial and app-open formats, plus two network keys. Every field is nullable, so a
 * key missing from the JSON comes through as null.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class AdConfig(
  @SerializedName("bannerProvider") val bannerProvider: String?,
  @SerializedName("bannerZoneId") val bannerZoneId: String?,
  @SerializedName("interstitialProvider") val interstitialProvider: String?,
  @SerializedName("interstitialZoneId") val interstitialZoneId: String?,
  @SerializedName("rewardedProvider") val rewardedProvider: String?,
  @SerializedName("rewardedZoneId") val rewardedZoneId: String?,
  @SerializedName("rewarditialProvider") val rewarditialProvider: String?,
  @SerializedName("rewarditialZoneId") val rewarditialZoneId: String?,
  @SerializedName("appOpenProvider") val appOpenProvider: String?,
  @SerializedName("appOpenZoneId") val appOpenZoneId: String?,
  @SerializedName("tapsellPlusKey") val tapsellPlusKey: String?,
  @SerializedName("ironSourceKey") val ironSourceKey: String?,
)
