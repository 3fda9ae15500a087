/*
 * Contract that each analytics backend implements; PlanktonAnalytics registers it and fans events
 * out to it. Only name, dependencies, isAvailable, initialize and logEvent must be implemented.
 * The purchase, ad and user-property hooks default to doing nothing.
 */
package io.zentetia.plankton.analytics

import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.data.TrackerConfig
import java.io.Serializable
import javax.inject.Singleton

@Singleton
interface AnalyticsProvider {
    val name: String
    /**
     * Class names that AnalyticsHelper checks for before the provider is used.
     */
    val dependencies: List<String>
    val isAvailable: Boolean
    fun initialize(config: TrackerConfig?, doneCallback: VoidCallback)
    fun logEvent(eventName: String, params: Map<String, Serializable?>)
    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
    fun setUserProperty(key: String, value: String) {}
    fun onPurchase(purchaseInfo: PurchaseInfo) {}
    fun adsStarted(adType: String, placement: String, isStarted: Boolean) {}
    fun adsWatch(adType: String, placement: String, result: AdAction) {}
    fun adsAvailable(adType: String, placement: String, isLoaded: Boolean) {}
}
