/*
 * Carries nullable campaign, ad network and creative details plus a non-null tracker name, mapped
 * to JSON by Gson.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class TrackerInstall(
    @SerializedName("campaignName") val campaignName: String?,
    @SerializedName("campaignId") val campaignId: String?,
    @SerializedName("remoteCampaignId") val remoteCampaignId: String?,
    @SerializedName("adNetwork") val adNetwork: String?,
    @SerializedName("creativeName") val creativeName: String?,
    @SerializedName("trackerName") val trackerName: String,
)
