/*
 * Starts the AppLovin SDK with MAX as its mediation provider and publishes a revenue listener that
 * MAX ads report to. initialize must run before any code reads revenueListener, because reading a
 * lateinit property before it is assigned throws UninitializedPropertyAccessException.
 * MaxRewardedAdapter reads it when loading. Each paid impression becomes an ad_impression
 * analytics event.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MaxAdapterInitializer
    @Inject
    constructor(
        private val planktonAnalytics: PlanktonAnalytics,
    ) {
        companion object {
            private const val TAG = "MaxAdapterInitializer"
            /**
             * The listener is kept in the companion so code without an injected instance, such as
             * MaxRewardedAdapter, can reach it. Each initialize call replaces it with a new
             * object.
             */
            lateinit var revenueListener: MaxAdRevenueListener
        }

        private fun registerRevenueListener() {
            revenueListener =
                object : MaxAdRevenueListener {
                    override fun onAdRevenuePaid(ad: MaxAd) {
                        // The currency is fixed to USD here, and value is passed on as ad.revenue
                        // without any unit conversion.
                        val params =
                            mapOf(
                                "ad_platform" to "AppLovin MAX",
                                "ad_source" to ad.networkName,
                                "ad_format" to ad.format.displayName,
                                "ad_unit_name" to ad.placement,
                                "currency" to "USD",
                                "value" to ad.revenue,
                                "precision" to ad.revenuePrecision,
                            )
                        Logger.log(TAG, "onAdRevenuePaid() called. Params: $params")
                        planktonAnalytics.logEvent(
                            "firebase",
                            "ad_impression",
                            JsonUtils.toJson(params),
                        )
                    }
                }
        }

        fun initialize(appContext: Context) {
            Logger.log(TAG, "Initializing MAX adapter for admob...")

            val sdk = AppLovinSdk.getInstance(appContext)
            // This is set on every call, before the initialized check.
            sdk.settings.verboseLogging = true
            // Only a fresh SDK gets the mediation provider set and initializeSdk called; an SDK
            // that is already initialized is left as it is.
            if (!sdk.isInitialized) {
                sdk.setMediationProvider(AppLovinMediationProvider.MAX)
                sdk.initializeSdk(MaxSdkInitializationListener)
            } else {
                Logger.log(TAG, "MAX adapter for AdMob already initialized")
            }

            // This runs in both branches. It runs right after initializeSdk is requested rather
            // than after onSdkInitialized, so the listener exists as soon as initialize returns.
            registerRevenueListener()
        }

        object MaxSdkInitializationListener : AppLovinSdk.SdkInitializationListener {
            override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
                Logger.log(TAG, "MAX adapter for AdMob successfully initialized. Configuration: $configuration")
            }
        }
    }
