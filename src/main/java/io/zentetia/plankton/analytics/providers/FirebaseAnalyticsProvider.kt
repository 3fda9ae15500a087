/*
 * Sends events and user properties to Firebase Analytics, turning parameter maps into a Bundle
 * through AnalyticsHelper. The constructor already logs the first session, so that happens when
 * the singleton is first created, before initialize runs. initialize ignores its config and only
 * completes the callback at once.
 */
package io.zentetia.plankton.analytics.providers

import com.google.firebase.analytics.FirebaseAnalytics
import dependency.DependencyChecker
import io.zentetia.plankton.analytics.AnalyticsHelper
import io.zentetia.plankton.analytics.AnalyticsProvider
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.SdkClassNames
import io.zentetia.plankton.internal.aspect.DependencyGuard
import io.zentetia.plankton.internal.aspect.DependencyType
import io.zentetia.plankton.internal.callback.VoidCallback
import io.zentetia.plankton.internal.data.TrackerConfig
import io.zentetia.plankton.internal.helper.Logger
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tracks in-app events with Firebase Analytics: always on, it needs no tracker config.
 */
@Singleton
class FirebaseAnalyticsProvider @Inject constructor(
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsProvider {

    companion object {
        private const val TAG = "FirebaseAnalytics"
    }

    /**
     * Looked up from the application instance on every access rather than held, so
     * PlanktonApplication.instance must be available before any call here, including the one the
     * constructor makes.
     */
    private val firebaseAnalytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(PlanktonApplication.instance)

    override val name: String = "Firebase"

    override val dependencies: List<String> = SdkClassNames.FIREBASE_CLASS_NAMES

    /**
     * Checks the class names on every read, so it reflects the classpath, not whether initialize
     * ran.
     */
    override val isAvailable: Boolean
        get() = DependencyChecker.isAvailable(dependencies)

    init {
        logFirstSession()
    }

    @DependencyGuard(type = DependencyType.Firebase)
    fun logFirstSession() {
        analyticsHelper.logFirstSessionIfNeeded(firebaseAnalytics)
    }

    override fun initialize(config: TrackerConfig?, doneCallback: VoidCallback) {
        doneCallback.onComplete()
    }

    @DependencyGuard(type = DependencyType.Firebase)
    override fun logEvent(eventName: String, params: Map<String, Serializable?>) {
        Logger.info(TAG, "logEvent called. event: $eventName, params: $params")
        // Firebase receives the Bundle built by analyticsHelper.toBundle, not the map itself.
        firebaseAnalytics.logEvent(eventName, analyticsHelper.toBundle(params))
    }

    @DependencyGuard(type = DependencyType.Firebase)
    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }
}
