/*
 * Initializes the Tapsell Plus SDK and exposes its banner, interstitial and rewarded ad objects to
 * the mediation layer through MediationProvider. initialize passes the application context and the
 * tapsellPlusKey read from the runtime config at call time. The result arrives in
 * TapsellInitListener, which only logs it. Ad objects come through dagger Lazy handles, so each
 * one is built on first access of its property rather than when the provider is created. The
 * app-open and rewarded-interstitial slots stay null.
 */
package io.zentetia.plankton.ads.providers.tapsellplus

import android.content.Context
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.zentetia.plankton.ads.providers.MediationProvider
import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial
import io.zentetia.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.FullScreenAd
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.TapsellPlusInitListener
import ir.tapsell.plus.model.AdNetworkError
import ir.tapsell.plus.model.AdNetworks
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TapsellPlusProvider
    @Inject
    constructor(
        @ApplicationContext private val application: Context,
        private val runtimeInfoManager: RuntimeInfoManager,
        private val bannerLazy: Lazy<TapsellPlusBanner>,
        private val interstitialLazy: Lazy<TapsellPlusInterstitial>,
        private val rewardedLazy: Lazy<TapsellPlusRewarded>,
    ) : MediationProvider {
        companion object {
            const val TAG = "TapsellPlusMediationProvider"
        }

        override fun initialize() {
            // The key is read from runtimeInfoManager when this runs, so the value in effect is
            // whatever the config holds at that moment.
            TapsellPlus.initialize(application, runtimeInfoManager.config.adConfig.tapsellPlusKey, TapsellInitListener())
        }

        // Failure is logged as an error and is not rethrown or retried, so callers of initialize
        // get no result signal either way.
        private class TapsellInitListener : TapsellPlusInitListener {
            override fun onInitializeFailed(
                adNetworks: AdNetworks,
                adNetworkError: AdNetworkError,
            ) {
                Logger.error(
                    TAG,
                    "Failed to initialize with ad networks: $adNetworks, Error:$adNetworkError",
                )
            }

            override fun onInitializeSuccess(adNetworks: AdNetworks) {
                Logger.debug(
                    TAG,
                    "Initialized successfully with ad networks: $adNetworks",
                )
            }
        }

        // A null here marks app-open ads as not offered by this provider.
        override val appOpen: AdLifecycle? = null

        override val banner: TapsellPlusBanner?
            get() = bannerLazy.get()

        override val interstitial: TapsellPlusInterstitial?
            get() = interstitialLazy.get()

        override val rewarded: TapsellPlusRewarded?
            get() = rewardedLazy.get()

        // A null here marks rewarded-interstitial ads as not offered by this provider.
        override val rewardedInterstitial: FullScreenAd? = null
    }
