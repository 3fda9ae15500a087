/*
 * Reports events and purchases to Tenjin once initialize has created and connected the SDK
 * instance with the config's key. Until then every report goes to a null instance and does
 * nothing.
 */
package io.zentetia.plankton.analytics.providers

import android.content.Context
import com.tenjin.android.TenjinSDK
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.TrackerConfig
import io.zentetia.plankton.internal.helper.Logger
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks in-app events and purchases with Tenjin.
 */
@Singleton
class TenjinTracker @Inject constructor(
  @ApplicationContext val context: Context,
) : AnalyticsProvider {

  companion object {
    private const val TAG = "TenjinTracker"
  }

  private var tenjin: TenjinSDK? = null

  override val name: String = "Tenjin"

  override val dependencies: List<String> = listOf("com.tenjin.android.TenjinSDK")

  /**
   * True only after initialize has run, unlike providers that check the classpath.
   */
  override val isAvailable: Boolean
    get() = tenjin != null

  override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) {
    // Locking on the tracker means two concurrent calls create and connect the SDK only once.
    // config must be non-null, as config!! throws otherwise.
    synchronized(this) {
      if (tenjin != null) {
        Logger.info(TAG, "Tracker already initialized.")
        return
      }
      tenjin = TenjinSDK.getInstance(context, config!!.key).apply { connect() }
      doneCallback.onComplete()
    }
  }

  override fun logEvent(eventName: String, params: Map<String, Serializable?>) {
    Logger.info(TAG, "logEvent called. event: $eventName, params: $params")
    // Only the event name reaches Tenjin; params appear only in the log line.
    tenjin?.eventWithName(eventName)
  }

  override fun onPurchase(purchaseInfo: PurchaseInfo) {
    // Each purchase is reported with a quantity of 1.
    tenjin?.transaction(purchaseInfo.productId, purchaseInfo.currency, 1, purchaseInfo.price)
  }
}
