/*
 * Gson model keeping only the timezone from the IP lookup response.
 */
package io.zentetia.plankton.privacy.data

import com.google.gson.annotations.SerializedName

data class IpData(
  @SerializedName("timezone") val timezone: String
)
