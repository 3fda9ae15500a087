/*
 * Holds per-session values for analytics events, named in JSON by the SerializedName annotations,
 * and turns them into a parameter map.
 */
package io.zentetia.plankton.analytics.data

import com.google.gson.annotations.SerializedName
import io.zentetia.plankton.internal.helper.JsonUtils
import java.io.Serializable

data class SessionParams(
  @SerializedName("session_number") val sessionNumber: Int?,
  @SerializedName("session_time") val sessionTime: Long?,
  @SerializedName("current_level") val currentLevel: Int?,
  @SerializedName("current_mode") val currentMode: String?,
  @SerializedName("currencies") val currencies: String?,
  @SerializedName("internet") val internet: String?,
) {
  override fun toString(): String {
    return "DefaultParams(" +
      "sessionNumber=$sessionNumber, " +
      "sessionTime=$sessionTime, " +
      "currentLevel=$currentLevel, " +
      "currentMode=$currentMode, " +
      "currencies=$currencies, " +
      "internet=$internet)"
  }

  /**
   * Builds the map by serializing this object to JSON through JsonUtils and parsing that JSON
   * back; this@SessionParams is needed because inside run the receiver is JsonUtils.
   */
  fun asMap(): Map<String, Serializable?> = JsonUtils.run {
    val json = toJson(this@SessionParams)
    toMap(json)
  }
}
