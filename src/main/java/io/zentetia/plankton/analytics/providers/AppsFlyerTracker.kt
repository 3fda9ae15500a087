/*
 * Sends in-app events to AppsFlyer. initialize runs under a lock: it registers a conversion
 * listener with init and then starts the SDK with a request listener, and both listeners only log
 * what they receive. logEvent forwards any event as is, and onPurchase maps a purchase onto the
 * AppsFlyer purchase event.
 */
package io.zentetia.plankton.analytics.providers

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.TrackerConfig
import io.zentetia.plankton.internal.helper.Logger
import java.io.Serializable
import javax.inject.Inject

/**
 * Tracks in-app events and delivers them to AppsFlyer analytics service.
 */
class AppsFlyerTracker @Inject constructor(
  @ApplicationContext val context: Context,
) : AnalyticsProvider {

  companion object {
    private const val TAG = "AppsFlyerTracker"

  }

  private var isInitialized = false

  override val name: String = "AppsFlyer"

  override val dependencies: List<String> = listOf("com.appsflyer.AppsFlyerLib")

  /**
   * A null config throws at config!!; an empty key logs and returns without calling doneCallback,
   * which leaves the tracker unavailable.
   */
  override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) {
    synchronized(this) {
      if (isInitialized) {
        Logger.info(TAG, "Tracker already initialized.")
        return
      }

      if (config!!.key.isEmpty()) {
        Logger.info(TAG, "Tracker config is empty!")
        return
      }

      // init registers the conversion listener before start sends the launch; both calls use the
      // same key and the injected context.
      AppsFlyerLib.getInstance().init(config.key, createConversionListener(), context)
      AppsFlyerLib.getInstance().start(context, config.key, createRequestListener())

      // The tracker is marked available right after start is called, not when the request listener
      // reports success.
      isInitialized = true
      doneCallback.onComplete()
    }
  }

  override val isAvailable: Boolean
    get() = isInitialized

  /**
   * Only logs the launch outcome; a failure does not reset isInitialized.
   */
  private fun createRequestListener(): AppsFlyerRequestListener {
    return object : AppsFlyerRequestListener {
      override fun onSuccess() {
        Logger.info(TAG, "Tracker started successfully")
      }

      override fun onError(errorCode: Int, message: String) {
        Logger.info(TAG, "Launch failed to be sent. Error Code: $errorCode, Message: $message")
      }
    }
  }

  private fun createConversionListener(): AppsFlyerConversionListener {
    return object : AppsFlyerConversionListener {
      /**
       * A null map is skipped; otherwise each entry is logged on its own line.
       */
      override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        conversionData?.let { map ->
          map.forEach {
            Logger.info(TAG, "onConversionDataSuccess: ${it.key} = ${it.value}")
          }
        }
      }

      /**
       * Logs the same message text as onAttributionFailure, so the two failures look alike in the
       * log.
       */
      override fun onConversionDataFail(errorMessage: String?) {
        Logger.error(TAG, "error onAttributionFailure :  $errorMessage")
      }

      override fun onAppOpenAttribution(conversionData: Map<String, String>?) {
        conversionData?.let { map ->
          map.forEach {
            Logger.info(TAG, "onAppOpen_attribute: ${it.key} = ${it.value}")
          }
        }
      }

      override fun onAttributionFailure(errorMessage: String?) {
        Logger.error(TAG, "error onAttributionFailure :  $errorMessage")
      }
    }
  }

  /**
   * Passes PlanktonApplication.instance as the context, not the injected context; params go to
   * AppsFlyer unchanged.
   */
  override fun logEvent(eventName: String, params: Map<String, Serializable?>) {
    Logger.info(TAG, "logEvent called. event: $eventName, params: $params")
    AppsFlyerLib.getInstance().logEvent(PlanktonApplication.instance, eventName, params)
  }

  /**
   * Quantity is always 1; revenue and currency come straight from PurchaseInfo.
   */
  override fun onPurchase(purchaseInfo: PurchaseInfo) = logEvent(
    AFInAppEventType.PURCHASE,
    mapOf(
      AFInAppEventParameterName.CONTENT_ID to purchaseInfo.productId,
      AFInAppEventParameterName.CONTENT_TYPE to purchaseInfo.productType,
      AFInAppEventParameterName.REVENUE to purchaseInfo.price,
      AFInAppEventParameterName.CURRENCY to purchaseInfo.currency,
      AFInAppEventParameterName.QUANTITY to 1
    )
  )
}
