/*
 * Reads the raw resource named plankton_config once, when the singleton is built, and parses it
 * with Gson into the PlanktonConfig exposed as config. If the resource can't be found, opened or
 * parsed, or its adConfig is null, construction ends with PlanktonRuntimeException, so no instance
 * exists without an ad config.
 */
package io.zentetia.plankton.internal.helper

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.internal.data.PlanktonConfig
import io.zentetia.plankton.internal.exception.PlanktonRuntimeException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigLoader @Inject constructor(@ApplicationContext context: Context) {
    val config: PlanktonConfig

    companion object {
        private const val TAG = "ConfigHelper"
    }

    init {
        try {
            // getIdentifier gives 0 when no such raw resource exists, and openRawResource then
            // throws, which the catch turns into the same read error.
            val identifier =
                context.resources.getIdentifier("plankton_config", "raw", context.packageName)
            config = context.resources.openRawResource(identifier).bufferedReader().use {
                JsonUtils.gson.fromJson(it, PlanktonConfig::class.java)
            }
        } catch (e: Exception) {
            throw PlanktonRuntimeException("Failed to read plankton_config.json")
        }
        if (config.adConfig == null) {
            throw PlanktonRuntimeException("Ad config is null")
        }
        Logger.log(TAG, "Plankton config: $config", true)
    }
}
