package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

internal data class GeneralResponse(
  @SerializedName("deviceId") val deviceId: String
)
