/*
 * Resolves the device's advertising ID on a background task and checks it against a bundled
 * resource list and then, only if needed, a comma-separated remote config value. A match turns
 * logging on, starts the log writer once and invokes the callback given to initialize. A remote
 * list without a match turns the log writer off. Each load replaces the ID set rather than merging
 * into it.
 */
package io.zentetia.plankton.internal.manager

import android.os.AsyncTask
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.zentetia.plankton.R
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.helper.PlanktonLogWriter
import io.zentetia.plankton.remoteconfig.PlanktonRemoteConfig
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

/**
 *  LocalLogManager
 *  - Marks this device as a test device when its AdId is in the list of designated test AdIds.
 *  - The list is first read from the app resources; only if the device isn't found there,
 *    the list is fetched from the remote config.
 */
class LocalLogManager @Inject constructor(
  private val remoteConfig: PlanktonRemoteConfig,
  private val runtimeInfoManager: RuntimeInfoManager
) {

  /**
   * Assigned on the background task by initialize; isTestDeviceAdId and enableTestDevice read it
   * afterwards.
   */
  private var adId: String = ""
  /**
   * Set only by enableTestDevice; initialize reads it right after the local check to decide
   * whether the remote list is needed.
   */
  private val isTestDevice = AtomicBoolean(false)
  /**
   * Assigned in initialize before the async task starts, so enableTestDevice always finds it set.
   */
  private lateinit var onTestDeviceCallback: () -> Unit

  private var testDeviceAdIds: MutableSet<String> = mutableSetOf()

  /**
   * Prefers the cached ID from RuntimeInfoManager.deviceInfo; if that is null or deviceInfo is not
   * yet set, the exception is caught and AdvertisingIdClient is queried directly, which blocks and
   * must not run on the main thread.
   */
  private fun fetchAdId(): String {
    try {
      Logger.info(TAG, "Getting adId from RuntimeInfoManager")
      return runtimeInfoManager.deviceInfo.adId ?: throw Exception("AdId is null")
    } catch (ignored: Exception) {
      Logger.info(TAG, "Getting adId from scratch")
      return AdvertisingIdClient.getAdvertisingIdInfo(PlanktonApplication.instance).id ?: ""
    }
  }

  fun initialize(callback: () -> Unit) {
    onTestDeviceCallback = callback
    // Runs off the main thread because fetchAdId may block.
    AsyncTask.execute {
      try {
        adId = fetchAdId()
        Logger.info(TAG, "DeviceAdId: $adId", true)

        // The remote list is only consulted when the local list didn't match.
        loadTestDeviceIds()
        if (!isTestDevice.get())
          loadRemoteTestDevices()
      } catch (e: Exception) {
        Logger.error(TAG, "Failed to initialize LocalLogManager", e, true)
        e.printStackTrace()
      }
    }
  }

  private fun loadTestDeviceIds() {
    testDeviceAdIds = PlanktonApplication.instance.resources
      .getStringArray(R.array.plankton_test_device_ad_ids)
      .toMutableSet()
    Logger.info(
      TAG,
      "Local test adIds(${testDeviceAdIds.size} ids): $testDeviceAdIds",
      true
    )
    if(isTestDeviceAdId()) enableTestDevice()
  }

  private fun loadRemoteTestDevices() {
    remoteConfig.registerForRemoteConfig(object : VoidCallback {
      override fun onComplete() {
        // For example " a, b ,,c" becomes {"a", "b", "c"}; a missing key gives an empty set.
        testDeviceAdIds = remoteConfig.getRemoteConfigValue(TEST_DEVICES_KEY, "")
          .split(',')
          .map { it.trim() }
          .filter { it.isNotEmpty() }
          .toMutableSet()
        Logger.info(
          TAG,
          "Remote test adIds(${testDeviceAdIds.size} ids): $testDeviceAdIds",
          true
        )
        // The remote list is the last check, so no match here switches the writer off.
        if (isTestDeviceAdId()) enableTestDevice()
        else disableLogWriter()
      }
    })
    // The listener is registered before the fetch starts so that its completion is not missed.
    remoteConfig.fetchRemoteConfig(true)
  }

  private fun enableTestDevice() {
    // Logging is enabled first so the following info line is emitted.
    Logger.enableLogging()
    isTestDevice.set(true)
    Logger.info(TAG, "This device is a test device with adId: $adId")

    startLogWriterIfNeeded()
    onTestDeviceCallback()
  }

  private fun startLogWriterIfNeeded() {
    // Guards against restarting the writer; the version is logged only on the first start.
    if (!PlanktonLogWriter.started) {
      PlanktonLogWriter.start()
      runtimeInfoManager.logVersion()
    }
  }

  private fun isTestDeviceAdId(): Boolean =
    adId in testDeviceAdIds

  private fun disableLogWriter() {
    PlanktonLogWriter.disableLogging()
  }

  companion object {
    private const val TAG = "LocalLogManager"

    private const val TEST_DEVICES_KEY = "plankton_test_devices"
  }
}
