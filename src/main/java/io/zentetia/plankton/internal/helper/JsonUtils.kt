package io.zentetia.plankton.internal.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

object JsonUtils {
    val gson: Gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)

    /** A JSON object as a map: strings, numbers (as Double), booleans, nested maps and lists. */
    fun toMap(json: String): Map<String, Serializable?> {
        // Gson gives null for empty input, and orEmpty turns that into an empty map. Every number
        // comes back as a Double, so 3 reads as 3.0.
        val map: Map<String, Any?>? = gson.fromJson(json, object : TypeToken<Map<String, Any?>>() {}.type)
        return map.orEmpty().mapValues { it.value as Serializable? }
    }

    /** A map as the JSON string that analytics events take. */
    fun mapToJson(map: Map<String, Any?>): String = toJson(map)
}
