package io.zentetia.plankton

import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import io.zentetia.plankton.ads.PlanktonAd
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.billing.BillingManager
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.playservices.PlayServicesManager
import io.zentetia.plankton.privacy.GdprManager
import io.zentetia.plankton.rateapp.RateAppManager
import io.zentetia.plankton.remoteconfig.PlanktonRemoteConfig
import io.zentetia.plankton.sharing.ShareHelper

/**
 * Plankton is a feature-rich module for adding advertising and analytics capabilities
 * to a mobile application.
 */
class Plankton {

    /** Hilt EntryPoint for accessing Plankton services. */
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface EntryPoint {
        /** Retrieves the [PlanktonAd] instance. */
        fun ad(): PlanktonAd
        /**
         * Each accessor returns what the singleton component binds for that type. Exposing a new
         * service needs an accessor here and a property below.
         */
        fun analytics(): PlanktonAnalytics
        fun remoteConfig(): PlanktonRemoteConfig
        fun playServices(): PlayServicesManager
        fun rateApp(): RateAppManager
        fun sharing(): ShareHelper
        fun privacy(): GdprManager
        fun billing(): BillingManager
    }

    /**
     * Kotlin runs property initializers in declaration order, so this lookup must stay above the
     * service properties that read from it. It runs at construction, so
     * PlanktonApplication.instance has to be available before any Plankton is created.
     */
    private val entryPoint: EntryPoint = EntryPointAccessors.fromApplication(
        PlanktonApplication.instance,
        EntryPoint::class.java
    )

    /**  Provides functionality for managing and displaying various types of ads. */
    val ad: PlanktonAd = entryPoint.ad()

    /** Enables tracking of user events and behaviors for analytics. */
    val analytics: PlanktonAnalytics = entryPoint.analytics()

    /** Provides functionality for remote configuration management. */
    val remoteConfig: PlanktonRemoteConfig = entryPoint.remoteConfig()

    /** Manages Google Play Services integration. */
    val playServices: PlayServicesManager = entryPoint.playServices()

    /** Provides functionality to prompt users to rate the app. */
    val rateApp: RateAppManager = entryPoint.rateApp()

    /** Handles sharing functionality. */
    val sharing: ShareHelper = entryPoint.sharing()

    /** Manages privacy consent. */
    val privacy: GdprManager = entryPoint.privacy()

    /** Manages in-app purchases. */
    val billing: BillingManager = entryPoint.billing()
}
