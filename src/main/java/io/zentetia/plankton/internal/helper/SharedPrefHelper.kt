/*
 * Wraps one SharedPreferences. getObject and putObject store values as JSON strings via JsonUtils,
 * while getInt, getString and getLong read natively typed values of older keys. A key written by
 * putObject holds a string, so reading it with getInt or getLong throws ClassCastException.
 */
package io.zentetia.plankton.internal.helper

import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plankton's preferences: objects kept as JSON, and the plain values of the legacy keys.
 */
@Singleton
class SharedPrefHelper @Inject constructor(private val preferences: SharedPreferences) {

    fun <T> getObject(key: String, type: Class<T>): T? =
        preferences.getString(key, null)?.let { JsonUtils.fromJson(it, type) }

    fun putObject(key: String, value: Any?) {
        // apply updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, JsonUtils.toJson(value)).apply()
    }

    fun contains(key: String): Boolean = preferences.contains(key)

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getString(key: String, defaultValue: String? = null): String? = preferences.getString(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    /** A map kept as a JSON object. */
    fun getMap(key: String): Map<String, String>? =
        getString(key)?.let { JsonUtils.gson.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }
}
