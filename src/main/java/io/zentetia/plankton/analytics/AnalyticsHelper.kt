/*
 * Checks whether an analytics provider can be used and supplies shared pieces that trackers need.
 * A provider is ready only when every class in its dependencies list is found and the runtime
 * config holds a tracker config under its name. On a player's first session it logs a
 * version-tagged event and a first-open timestamp. It also converts parameter maps into Bundles.
 */
package io.zentetia.plankton.analytics

import android.os.Bundle
import dependency.DependencyChecker
import com.google.firebase.analytics.FirebaseAnalytics
import io.zentetia.plankton.internal.data.TrackerConfig
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import java.io.Serializable
import java.util.Calendar
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsHelper @Inject constructor(private val runtimeInfoManager: RuntimeInfoManager) {
    companion object {
        private const val TAG = "AnalyticsHelper"
        private const val FIRST_SESSION_KEY = "plankton_first_session"
        const val FIRST_OPEN_TS_KEY = "plankton_first_open_ts"
    }

    fun isProviderReady(provider: AnalyticsProvider): Boolean {
        // Short-circuits: when a dependency is missing, the config is not checked and only the
        // dependency warning is logged.
        return checkDependencies(provider) && hasTrackerConfig(provider.name)
    }

    private fun checkDependencies(tracker: AnalyticsProvider): Boolean {
        // Stops at the first missing class, so only that one is logged.
        tracker.dependencies.forEach {
            if (!DependencyChecker.isClassAvailable(it)) {
                Logger.warn(TAG, "Tracker dependency not found. Provider: ${tracker.name}, class: $it")
                return false
            }
        }
        return true
    }

    private fun hasTrackerConfig(providerName: String): Boolean {
        val hasConfig = getTrackerConfig(providerName) != null
        if (!hasConfig) {
            Logger.warn(TAG, "Tracker config not found. Provider: $providerName")
        }
        return hasConfig
    }

    fun getTrackerConfig(trackerName: String): TrackerConfig? {
        // Looks up by the provider name exactly as given, with no case change.
        return runtimeInfoManager.config.trackerConfigMap[trackerName]
    }

    fun logFirstSessionIfNeeded(firebaseAnalytics: FirebaseAnalytics) {
        with (runtimeInfoManager.playerInfo) {
            // Runs only when sessionNumber is 1. The nested with brings gameVersionCode from
            // appInfo into scope.
            if (sessionNumber == 1) with (runtimeInfoManager.appInfo) {
                logFirstSessionEvent(firebaseAnalytics, gameVersionCode)
                setFirstOpenTimestamp(firebaseAnalytics)
            }
        }
    }

    fun logFirstSessionEvent(firebaseAnalytics: FirebaseAnalytics, gameVersionCode: Int) {
        // For version code 42 the event is "plankton_first_session_42".
        val firstSessionEvent = FIRST_SESSION_KEY + "_$gameVersionCode" // append version code to the event name
        Logger.debug(TAG, "logFirstSessionEvent() called: $firstSessionEvent")
        firebaseAnalytics.logEvent(firstSessionEvent, null)
    }

    private fun setFirstOpenTimestamp(firebaseAnalytics: FirebaseAnalytics) {
        // Store first open timestamp as a user property
        val current = Calendar.getInstance().time
        // Epoch milliseconds of now, stored as a decimal string because Firebase user properties
        // take strings.
        val ts = current.time
        val tsStr = ts.toString() // convert to string
        firebaseAnalytics.setUserProperty(FIRST_OPEN_TS_KEY, tsStr)
        Logger.debug(TAG, "Current Timestamp: $tsStr")
    }

    fun toBundle(params: Map<String, Serializable?>): Bundle {
        val bundle = Bundle()
        for ((key, value) in params) {
            // Null values are put as null under their key.
            bundle.putSerializable(key, value)
        }
        return bundle
    }
}
