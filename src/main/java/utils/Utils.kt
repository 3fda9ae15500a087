package utils

import android.app.Activity
import android.content.pm.PackageManager
import com.google.android.gms.ads.AdError
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityConstants
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The current activity, the app's manifest settings and small shared helpers.
 */
object Utils {

    fun currentActivity(): Activity = PlanktonApplication.instance.getCurrentActivity()

    private fun metaData() = PlanktonApplication.instance.packageManager
        .getApplicationInfo(PlanktonApplication.instance.packageName, PackageManager.GET_META_DATA)
        .metaData

    /** A manifest meta-data value of the game's app. */
    fun getString(key: String, defaultValue: String): String =
        metaData()?.get(key)?.toString() ?: defaultValue

    fun getStringValue(key: String): String = getString(key, "")

    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        metaData()?.getBoolean(key, defaultValue) ?: defaultValue

    fun formatDate(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    /** Logs go to the app's internal files when there is no external storage. */
    fun useInternalStorage(): Boolean = PlanktonApplication.instance.getExternalFilesDir(null) == null

    fun logError(tag: String, message: String, adError: AdError?) {
        Logger.error(tag, "$message. code: ${adError?.code}, message: ${adError?.message}")
    }

    /** "true" or "false", as Unity reads it. */
    val Boolean.isTrue: String
        get() = if (this) UnityConstants.TRUE_VALUE else UnityConstants.FALSE_VALUE
}
