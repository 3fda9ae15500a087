/*
 * Supplies the Google Mobile Ads implementation of MediationProvider. initialize starts the Mobile
 * Ads SDK with a listener that logs each adapter's status once setup finishes. When a key is
 * present, it then also starts the AppLovin MAX adapter. The ad-format properties hand out objects
 * held behind Dagger Lazy wrappers, so each format class is built on first access and the same
 * instance is returned after that.
 */
package io.zentetia.plankton.ads.providers.admob

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.ads.providers.MediationProvider
import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxAdapterInitializer
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.FullScreenAd
import io.zentetia.plankton.internal.helper.Logger
import javax.inject.Inject
import javax.inject.Singleton
import utils.Utils

/**
 * There is one instance per application component, so every caller shares the same Lazy holders
 * and therefore the same ad objects.
 */
@Singleton
class AdMobProvider
    @Inject
    constructor(
        @ApplicationContext
        private val application: Context,
        private val bannerLazy: Lazy<AdMobBannerAd>,
        private val interstitialLazy: Lazy<AdMobInterstitial>,
        private val rewardedLazy: Lazy<AdMobRewarded>,
        private val rewarditialLazy: Lazy<AdMobRewardedInterstitial>,
        private val appOpenLazy: Lazy<AdMobAppOpenAd>,
        private val maxAdapterInitializer: Lazy<MaxAdapterInitializer>,
    ) : MediationProvider {
        companion object {
            const val TAG = "AdMobMediationProvider"
        }

        override fun initialize() {
            // MobileAds.initialize returns before setup is done and reports through the listener
            // later; the MAX step below runs straight away and does not wait for that callback.
            MobileAds.initialize(application, AdMobInitializationListener)
            initializeMaxAdapter()
        }

        // The type is nullable to satisfy MediationProvider, but the getter simply returns
        // whatever the Lazy yields.
        override val banner: AdMobBannerAd?
            get() = bannerLazy.get()

        override val interstitial: AdMobInterstitial?
            get() = interstitialLazy.get()

        override val rewarded: AdMobRewarded?
            get() = rewardedLazy.get()

        // This format and appOpen below are exposed through the broader FullScreenAd and
        // AdLifecycle types, so callers see only those interfaces for these two formats.
        override val rewardedInterstitial: FullScreenAd?
            get() = rewarditialLazy.get()

        override val appOpen: AdLifecycle?
            get() = appOpenLazy.get()

        // The MAX adapter is only set up when an AppLovin SDK key is configured
        private fun initializeMaxAdapter() {
            val appLovinSdkKey = Utils.getString("applovin.sdk.key", "")
            if (appLovinSdkKey.isNotEmpty()) {
                // Calling get() here is what first creates the initializer, so this provider does
                // not build it when no key is set.
                maxAdapterInitializer.get().initialize(application)
            }
        }

        // This object holds no state. For every entry in adapterStatusMap, which is keyed by
        // adapter class name, it logs the description, latency and initialization state.
        object AdMobInitializationListener : OnInitializationCompleteListener {
            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                val statusMap = initializationStatus.adapterStatusMap
                for (adapterClass in statusMap.keys) {
                    val status = statusMap[adapterClass]
                    Logger.log(
                        TAG,
                        "\nAdapter name: $adapterClass, " +
                            "\nDescription: ${status!!.description}, " +
                            "\nLatency: ${status.latency} " +
                            "\nStatus: ${status.initializationState}",
                    )
                }
            }
        }
    }
