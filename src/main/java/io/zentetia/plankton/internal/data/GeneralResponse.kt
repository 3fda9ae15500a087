/*
 * Gson model of a response carrying only a device id.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class GeneralResponse(
  @SerializedName("deviceId") val deviceId: String
)
