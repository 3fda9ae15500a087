/*
 * Pairs a key string with string extras, both mapped from JSON by Gson.
 */
package io.zentetia.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class TrackerConfig(
    @SerializedName("key") val key: String,
    @SerializedName("extras") val extras: Map<String, String>,
)
