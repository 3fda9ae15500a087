/*
 * Gson model of remote config: default string values plus an optional experiment map.
 */
package io.zentetia.plankton.remoteconfig

import com.google.gson.annotations.SerializedName

data class GameRemoteConfig(
    @SerializedName("defaults") val defaults: Map<String, String>,
    @SerializedName("experiment") val experiment: Map<String, String>?
)
