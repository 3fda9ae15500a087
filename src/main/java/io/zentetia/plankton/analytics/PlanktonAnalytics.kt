/*
 * Keeps a registry of analytics trackers keyed by lowercase provider name and routes events to
 * them. Firebase is registered at construction without any readiness check. The AppMetrica, Tenjin
 * and AppsFlyer trackers are added after onInitializeDone, each only if AnalyticsHelper reports it
 * ready and only once its initialize callback completes. logEvent sends to the trackers named in a
 * comma list, merging stored session defaults into the JSON params and turning whole-number
 * doubles into Ints. Ad, purchase and user-property calls go to every registered tracker.
 */
package io.zentetia.plankton.analytics

import dagger.Lazy
import dependency.DependencyChecker
import io.zentetia.plankton.analytics.data.SessionParams
import io.zentetia.plankton.analytics.providers.AppMetricaTracker
import io.zentetia.plankton.analytics.providers.AppsFlyerTracker
import io.zentetia.plankton.analytics.providers.FirebaseAnalyticsProvider
import io.zentetia.plankton.analytics.providers.TenjinTracker
import io.zentetia.plankton.billing.PurchaseInfo
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlanktonAnalytics @Inject constructor(
    val firebaseAnalytics: Lazy<FirebaseAnalyticsProvider>,
    private val analyticsHelper: AnalyticsHelper,
    private val appMetricaAnalytics: Lazy<AppMetricaTracker>,
    private val tenjinAnalytics: Lazy<TenjinTracker>,
    private val appsFlyerAnalytics: Lazy<AppsFlyerTracker>
) {
    companion object {
        private const val TAG = "PlanktonAnalytics"
    }

    /**
     * The last session parameters that carried a session number. It stays null until such a
     * payload arrives and is kept when later payloads lack one.
     */
    private var defaultParams: SessionParams? = null
    /**
     * Keyed by lowercase provider name; a tracker with the same name replaces the earlier entry.
     */
    public val trackers: MutableMap<String, AnalyticsProvider> = mutableMapOf()

    init {
        // add upfront providers
        val firebaseProvider = firebaseAnalytics.get()
        trackers.put(firebaseProvider.name.lowercase(), firebaseProvider)
    }

    public fun onInitializeDone() {
        // attempt to init additional providers
        addTracker(appMetricaAnalytics.get())
        addTracker(tenjinAnalytics.get())
        addTracker(appsFlyerAnalytics.get())
    }

    fun addTracker(analyticsProvider: AnalyticsProvider) {
        if (!analyticsHelper.isProviderReady(analyticsProvider)) {
            Logger.warn(TAG, "Failed to add tracker. Provider: ${analyticsProvider.name}")
            return
        }
        // isProviderReady has already checked that a config exists
        val trackerConfig = analyticsHelper.getTrackerConfig(analyticsProvider.name)
        try {
            // Registration happens only inside onComplete, so a tracker that never calls back is
            // never added. An exception thrown by initialize is logged and swallowed.
            analyticsProvider.initialize(trackerConfig, object: VoidCallback{
                override fun onComplete() {
                    trackers.put(analyticsProvider.name.lowercase(), analyticsProvider)
                    Logger.debug(TAG, "Added tracker [${analyticsProvider.name}] with config $trackerConfig")
                }
            })
        } catch (ex: Exception) {
            Logger.debug(TAG, "Could not add tracker: ${analyticsProvider.name}", ex)
        }
    }

    fun updateDefaultParams(paramsJson: String): Boolean {
        // store the parsed params as defaults only if they carry a session number
        val sessionParams = JsonUtils.fromJson(paramsJson, SessionParams::class.java)
        // A payload without sessionNumber leaves the previous defaults in place and returns false.
        return if (sessionParams.sessionNumber != null) {
            defaultParams = sessionParams
            Logger.debug(TAG, "Default parameters updated: $defaultParams")
            true
        } else {
            Logger.debug(TAG, "No default parameters found")
            false
        }
    }

    fun buildParams(paramsJson: String, appendDefaults: Boolean): Map<String, Serializable?> {
        // convert params to map
        val customParams: Map<String, Serializable?> = JsonUtils.toMap(paramsJson)
        return if (appendDefaults) {
            // With map plus, the defaults win on key clashes: {"k": 1} with defaults {"k": 2}
            // gives k = 2.
            defaultParams?.let { customParams + it.asMap() } ?: customParams
        } else customParams
    }

    fun normalizeNumbers(params: Map<String, Serializable?>): Map<String, Serializable?> {
        // whole-number doubles (e.g. 1 parsed from JSON as 1.0) are converted to Int
        val newParams = params.toMutableMap()
        for ((key, value) in params) {
            if (value is Double) {
                // 3.0 becomes 3 while 2.5 stays. NaN and infinities fail the test and stay
                // Doubles, and whole values beyond Int range saturate under toInt.
                if (value % 1 == 0.0) {
                    newParams[key] = value.toInt()
                }
            }
        }
        return newParams
    }

    @JvmOverloads
    public fun logEvent(provider: String, eventName: String, params: String, internal: Boolean = false) {
        // update default parameters if the payload carries them
        val isNewDefaultParams: Boolean = updateDefaultParams(params)
        // only append defaults if new defaults were found or this is an internal event
        val appendDefaults = isNewDefaultParams || internal
        // expand trackers and send to each tracker
        val trackerList = DependencyChecker.splitToList(provider, ',')
        for (tracker in trackerList) {
            // build params
            var eventParams = buildParams(params, appendDefaults)
            // normalize before sending
            eventParams = normalizeNumbers(eventParams)
            // A name with no registered tracker is skipped without error.
            trackers[tracker]?.logEvent(eventName, eventParams)
        }
    }

    public fun adsStarted(adType: String, placement: String, isStarted: Boolean) {
        // Fans out to every registered tracker; providers that do not override the hook do
        // nothing.
        for (tracker in trackers.values) {
            tracker.adsStarted(adType, placement, isStarted)
        }
    }

    public fun adsWatch(adType: String, placement: String, result: AdAction) {
        for (tracker in trackers.values)
            tracker.adsWatch(adType, placement, result)
    }

    public fun adsAvailable(adType: String, placement: String, isLoaded: Boolean) {
        for (tracker in trackers.values)
            tracker.adsAvailable(adType, placement, isLoaded)
    }

    public fun paymentSucceed(purchaseInfo: PurchaseInfo) {
        for (tracker in trackers.values)
            tracker.onPurchase(purchaseInfo)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class, NoSuchMethodException::class)
    public fun setUserProperty(key: String, value: String) {
        // An exception thrown by one tracker stops the loop, so later trackers do not receive the
        // property.
        for (tracker in trackers.values)
            tracker.setUserProperty(key, value)
    }
}
