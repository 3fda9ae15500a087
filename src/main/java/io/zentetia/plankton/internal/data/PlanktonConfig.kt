/*
 * Holds ad settings and a string-keyed map of tracker settings, mapped to JSON by Gson.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class PlanktonConfig(
    @SerializedName("adConfig") val adConfig: AdConfig,
    @SerializedName("trackerConfigMap") val trackerConfigMap: Map<String, TrackerConfig>,
)
