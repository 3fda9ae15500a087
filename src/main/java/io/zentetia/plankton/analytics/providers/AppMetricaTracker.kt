/*
 * Sends in-app events to YandexMetrica. initialize must run first: under a lock it activates the
 * SDK with the tracker key and runtime info, sets the user profile, enables activity tracking,
 * marks the tracker available, and then requests the AppMetrica device ID asynchronously. All
 * events, including the three ad events, go through logEvent.
 */
package io.zentetia.plankton.analytics.providers

import android.app.Application
import android.content.Context
import com.yandex.metrica.AppMetricaDeviceIDListener
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import dependency.DependencyChecker
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.data.TrackerConfig
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks in-app events and delivers them to YandexMetrica analytics service.
 */
@Singleton
class AppMetricaTracker @Inject constructor(
  @ApplicationContext val context: Context,
  private val runtimeInfoManager: RuntimeInfoManager,
) : AnalyticsProvider {

  companion object {
    private const val TAG = "AppMetricaAnalytics"
    private const val SESSION_TIMEOUT = 5 * 60 // Seconds.
    private const val DEBUG_MODE = false

    const val AVAILABLE_EVENT = "video_ads_available"
    const val STARTED_EVENT = "video_ads_started"
    const val WATCH_EVENT = "video_ads_watch"

    const val AD_TYPE_KEY = "ad_type"
    const val PLACEMENT_KEY = "placement"
    const val RESULT_KEY = "result"
    const val CONNECTION_KEY = "connection"
  }

  /**
   * Written only inside the synchronized block of initialize; isAvailable reads it without the
   * lock.
   */
  private var isInitialized = false

  override val name: String = "Yandex"

  override val dependencies: List<String> =
    listOf("com.yandex.metrica.YandexMetricaConfig", "com.yandex.metrica.YandexMetrica")

  /**
   * config must be non-null, because config!! throws NullPointerException before anything is
   * activated; a second call returns early without calling doneCallback.
   */
  override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) {
    synchronized(this) {
      if (isInitialized) {
        Logger.info(TAG, "Tracker already initialized.")
        return
      }

      Logger.info(TAG, "Is New Player: ${isNewPlayer()}")

      val yandexMetricaConfig = YandexMetricaConfig
        .newConfigBuilder(config!!.key)
        .withLogs()
        .withSessionTimeout(SESSION_TIMEOUT)
        .withLocationTracking(DEBUG_MODE)
        .handleFirstActivationAsUpdate(!isNewPlayer())
        .withAppVersion(runtimeInfoManager.appInfo.gameVersion)
        .build()

      YandexMetrica.activate(context, yandexMetricaConfig)

      // The profile ID is set only when the device ID is neither null nor empty.
      val userId = runtimeInfoManager.deviceInfo.deviceId
      if (!userId.isNullOrEmpty()) {
        Logger.info(TAG, "profileId: $userId")
        YandexMetrica.setUserProfileID(userId)
      }

      // Auto tracking needs an Application: the injected context is used if it is one, otherwise
      // its applicationContext, and if neither is, tracking is not enabled.
      var ctx = context
      if (ctx is Application) {

        YandexMetrica.enableActivityAutoTracking(ctx)
      } else if (ctx.applicationContext is Application) {
        ctx = ctx.applicationContext
        YandexMetrica.enableActivityAutoTracking(ctx as Application)
      }

      // The flag is set and doneCallback fires before the device ID request, whose result arrives
      // later through its listener.
      isInitialized = true
      doneCallback.onComplete()

      requestDeviceId()
    }
  }

  override val isAvailable: Boolean
    get() = isInitialized

  /**
   * True only when sessionNumber equals 1; a null or larger number gives false.
   */
  fun isNewPlayer(): Boolean = runtimeInfoManager.playerInfo.sessionNumber == 1

  /**
   * Example: isLoaded false gives result not_available; the connection entry is the Boolean from
   * internetState.toBoolean().
   */
  override fun adsAvailable(adType: String, placement: String, isLoaded: Boolean) {
    val params = mapOf(
      AD_TYPE_KEY to adType.lowercase(Locale.ROOT),
      PLACEMENT_KEY to placement,
      RESULT_KEY to if (isLoaded) "success" else "not_available",
      CONNECTION_KEY to (runtimeInfoManager.internetState.toBoolean()),
    )

    logEvent(AVAILABLE_EVENT, params)
  }

  override fun adsStarted(adType: String, placement: String, isStarted: Boolean) {
    val params = mapOf(
      AD_TYPE_KEY to adType.lowercase(Locale.ROOT),
      PLACEMENT_KEY to placement,
      RESULT_KEY to if (isStarted) "start" else "fail",
      CONNECTION_KEY to (runtimeInfoManager.internetState.toBoolean()),
    )

    logEvent(STARTED_EVENT, params)
  }

  /**
   * The result value is the AdAction constant name in lower case.
   */
  override fun adsWatch(adType: String, placement: String, result: AdAction) {
    val params = mapOf(
      AD_TYPE_KEY to adType.lowercase(Locale.ROOT),
      PLACEMENT_KEY to placement,
      RESULT_KEY to result.name.lowercase(Locale.ROOT),
      CONNECTION_KEY to (runtimeInfoManager.internetState.toBoolean()),
    )

    logEvent(WATCH_EVENT, params)
  }

  override fun onPurchase(purchaseInfo: PurchaseInfo) = logEvent("payment_succeed", purchaseInfo.toParamsMap())

  /**
   * Each event is flushed right after it is reported, so it is not left waiting in the SDK buffer.
   */
  override fun logEvent(eventName: String, params: Map<String, Serializable?>) {
    Logger.info(TAG, "logEvent called. event: $eventName, params: $params")

    YandexMetrica.reportEvent(eventName, params)

    // Flush the event.
    YandexMetrica.sendEventsBuffer()
  }

  /**
   * Checks for the listener class by name first, so a missing SDK part only logs an error; the
   * loaded ID, which may be null, is stored in RuntimeInfoManager.
   */
  private fun requestDeviceId() {
    if (!DependencyChecker.isClassAvailable("com.yandex.metrica.AppMetricaDeviceIDListener")) {
      Logger.error(TAG, "Error obtaining AppMetricaId: missing dependency com.yandex.metrica.AppMetricaDeviceIDListener")
      return
    }
    try {
      YandexMetrica.requestAppMetricaDeviceID(object : AppMetricaDeviceIDListener {
        override fun onLoaded(id: String?) {
          runtimeInfoManager.setAppMetricaId(id)
          Logger.info(TAG, "AppMetricaId: $id")
        }

        override fun onError(reason: AppMetricaDeviceIDListener.Reason) {
          Logger.error(TAG, "AppMetricaId error: $reason")
        }
      })
    } catch (e: Exception) {
      Logger.info(TAG, "Failed to get AppMetrica deviceId.", e)
    }
  }
}
