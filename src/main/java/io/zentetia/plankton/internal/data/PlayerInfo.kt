/*
 * Holds a play id, start time, session and level counters, current mode and level, and currency
 * amounts, mapped to JSON fields by Gson.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class PlayerInfo(
    @SerializedName("playId") val playId: String,
    @SerializedName("startingTime") val startingTime: Long,
    @SerializedName("sessionNumber") val sessionNumber: Int = 1,
    @SerializedName("levelCount") val levelCount: Int = 0,
    @SerializedName("currentMode") val currentMode: String = "",
    @SerializedName("currentLevel") val currentLevel: Long = 0,
    @SerializedName("currencies") val currencies: Map<String, Long> = mapOf(),
)
