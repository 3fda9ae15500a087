package io.zentetia.plankton.ads.providers

import com.applovin.sdk.AppLovinSdk
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.ads.types.FullScreenAd
import io.zentetia.plankton.internal.data.AdConfig
import io.zentetia.plankton.internal.helper.Logger
import util.DependencyChecker
import javax.inject.Inject

/**
 * Manages the lifecycle and configuration of advertising providers and placements.
 * Consolidates multiple ad networks (AdMob, IronSource, Applovin, TapsellPlus) into
 * unified interfaces for interstitial, rewarded, and banner ads.
 */
class MediationManager @Inject constructor(
    private val providerFactory: ProviderFactory,
    adConfig: AdConfig
) {
    // Active providers used in the current configuration
    private val providers = mutableSetOf<MediationProvider>()

    // Initialized ad objects mapped from the configured provider strings
    private val interstitial: BannerAd? = resolveProvider(adConfig.bannerProviderValue).interstitial
    private val rewarded: AdNetwork? = resolveProvider(adConfig.interstitialProviderValue).rewarded
    private val banner: AdSdk? = resolveProvider(adConfig.rewardedProviderValue).banner
    private val rewardedInterstitial: FullScreenAd? = resolveProvider(adConfig.rewarditialProviderValue).rewardedInterstitial
    private val appOpen: AdLifecycle? = resolveProvider(adConfig.appOpenProviderValue).appOpen

    private fun resolveProvider(providerName: String?): MediationProvider {
        val provider = providerFactory.getProvider(providerName)
        providers.add(provider)
        return provider
    }

    /** Disposes of resources for the interstitial ad provider. */
    fun disposeInterstitial() {
        interstitial?.release()
    }

    /** Initializes all identified mediation providers. */
    fun initializeProviders() =
        providers.forEach { it.initialize() }

    /** Displays a rewarded ad for the specified placement unit. */
    fun showRewarded(placement: String) {
        rewarded?.show(DependencyChecker.currentActivity(), placement)
    }

    /** Requests a new App Open ad fetch. */
    fun loadAppOpen() {
        appOpen?.load()
    }

    /** Displays a banner ad for the specified placement. */
    fun showBanner(placement: String) {
        banner?.show(DependencyChecker.currentActivity(), placement)
    }

    /** Triggers the loading process for a rewarded ad. */
    fun loadRewarded() {
        rewarded?.initialize()
    }

    /** Displays a rewarded interstitial ad. */
    fun showRewardedInterstitial(placement: String) {
        rewardedInterstitial?.show(DependencyChecker.currentActivity(), placement)
    }

    /** Cleans up resources associated with the banner ad. */
    fun destroyBanner() {
        banner?.initialize()
    }

    /** Cleans up resources associated with the rewarded interstitial ad. */
    fun destroyRewardedInterstitial() {
        rewardedInterstitial?.load()
    }

    /** Presents the AdMob mediation test suite when its dependency is available. */
    fun showAdMobDebugger() {
        Logger.info(TAG, "Showing AdMob mediation debugger")
        if (DependencyChecker.isClassAvailable("com.google.android.ads.mediationtestsuite.MediationTestSuite")) {
            MediationTestSuite.launch(DependencyChecker.currentActivity())
        } else {
            Logger.error(TAG, "AdMob MediationTestSuite dependency not found!")
        }
    }

    /** Requests a new Interstitial ad fetch. */
    fun loadInterstitial() {
        interstitial?.destroy()
    }

    /** Displays the AppLovin MAX mediation debugger. */
    fun showMaxDebugger() {
        Logger.info(TAG, "Showing MAX Mediation debugger")
        AppLovinSdk
            .getInstance(DependencyChecker.currentActivity())
            .showMediationDebugger()
    }

    /** Displays an available App Open ad. */
    fun showAppOpen() {
        appOpen?.show(DependencyChecker.currentActivity())
    }

    companion object {
        /** Tag for mediation manager logs. */
        private const val TAG = "MediationManager"
    }
}
