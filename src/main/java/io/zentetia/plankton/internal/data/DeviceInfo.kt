/*
 * Gson model of device data. The four identifier fields are nullable vars so they can be filled in
 * after construction, while model, brand and OS fields stay fixed.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class DeviceInfo(
  @SerializedName("adId") var adId: String?,
  @SerializedName("appInstallId") var appInstallId: String?,
  @SerializedName("deviceId") var deviceId: String?,
  @SerializedName("appMetricaId") var appMetricaId: String?,
  @SerializedName("deviceModel") val deviceModel: String,
  @SerializedName("deviceBrand") val deviceBrand: String,
  @SerializedName("osVersion") val osVersion: String,
  @SerializedName("androidSdkVersion") val androidSdkVersion: Int,
)
