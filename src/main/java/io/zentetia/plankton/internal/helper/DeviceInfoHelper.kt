/*
 * Holds the device's ids. The install id, device id and AppMetrica id live in preferences through
 * SharedPrefHelper, while the advertising id is kept only in memory. adId is set only by init on a
 * background thread, so it stays null until that thread ends, or for good if the lookup throws.
 */
package io.zentetia.plankton.internal.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.internal.callback.VoidCallback
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's ids: the advertising id, this install's id and the ids the servers give it.
 */
@Singleton
class DeviceInfoHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sharedPrefHelper: SharedPrefHelper
) {
    var adId: String? = null
        private set

    /**
     * Created once per install: the first read stores a random UUID, and later reads, even in
     * later processes, find it in preferences. lazy's default locking keeps a single value per
     * instance.
     */
    val appInstallId: String by lazy {
        sharedPrefHelper.getObject(APP_INSTALL_ID_KEY, String::class.java)
            ?: UUID.randomUUID().toString().also { sharedPrefHelper.putObject(APP_INSTALL_ID_KEY, it) }
    }

    /**
     * Not cached: each get reads and parses preferences, and each set writes JSON.
     */
    var deviceId: String?
        get() = sharedPrefHelper.getObject(DEVICE_ID_KEY, String::class.java)
        set(value) = sharedPrefHelper.putObject(DEVICE_ID_KEY, value)

    var appMetricaId: String?
        get() = sharedPrefHelper.getObject(APP_METRICA_ID_KEY, String::class.java)
        set(value) = sharedPrefHelper.putObject(APP_METRICA_ID_KEY, value)

    /** Reads the advertising id off the main thread, then calls back on it. */
    fun init(callback: VoidCallback) {
        Thread {
            adId = try {
                AdvertisingIdClient.getAdvertisingIdInfo(context).id
            } catch (e: Exception) {
                Logger.error(TAG, "Failed to get the advertising id", e)
                null
            }
            // Posted only after adId is assigned, so the callback sees the final value, null on
            // failure.
            Handler(Looper.getMainLooper()).post { callback.onComplete() }
        }.start()
    }

    companion object {
        private const val TAG = "DeviceInfoHelper"
        private const val APP_INSTALL_ID_KEY = "AppInstallId"
        private const val DEVICE_ID_KEY = "DeviceId"
        private const val APP_METRICA_ID_KEY = "AppMetricaId"
    }
}
