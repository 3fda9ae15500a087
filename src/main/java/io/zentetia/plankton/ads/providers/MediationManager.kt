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
import dependency.DependencyChecker
import javax.inject.Inject
import utils.Utils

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
    private val banner: BannerAd? = resolveProvider(adConfig.bannerProvider).banner
    /**
     * A provider named by several settings is added to the set once. Dagger's Lazy hands back the
     * same instance on every get, so initializeProviders initializes it only once.
     */
    private val interstitial: AdNetwork? = resolveProvider(adConfig.interstitialProvider).interstitial
    private val rewarded: AdSdk? = resolveProvider(adConfig.rewardedProvider).rewarded
    private val rewardedInterstitial: FullScreenAd? = resolveProvider(adConfig.rewarditialProvider).rewardedInterstitial
    private val appOpen: AdLifecycle? = resolveProvider(adConfig.appOpenProvider).appOpen

    /**
     * This runs from the property initializers above, so providers must stay declared before them.
     * Otherwise the set would still be null when add is called.
     */
    private fun resolveProvider(providerName: String?): MediationProvider {
        val provider = providerFactory.getProvider(providerName)
        providers.add(provider)
        return provider
    }

    /** Hides the banner ad. */
    fun hideBanner() {
        // Every ad object may be null when the chosen provider lacks that format.
        // rewardedInterstitial and appOpen default to null in MediationProvider, so these calls
        // then do nothing.
        banner?.hide()
    }

    /** Initializes all identified mediation providers. */
    fun initializeProviders() =
        providers.forEach { it.initialize() }

    /** Displays a rewarded ad for the specified placement unit. */
    fun showRewarded(placement: String) {
        // The activity is fetched on every call rather than stored, so the ad is shown against
        // whatever Utils.currentActivity() returns at that moment.
        rewarded?.show(Utils.currentActivity(), placement)
    }

    /** Requests a new App Open ad fetch. */
    fun loadAppOpen() {
        appOpen?.load()
    }

    /** Loads and displays a banner ad. */
    fun showBanner() {
        banner?.load()
    }

    /** Triggers the loading process for a rewarded ad. */
    fun loadRewarded() {
        rewarded?.load()
    }

    /** Displays a rewarded interstitial ad. */
    fun showRewardedInterstitial(placement: String) {
        rewardedInterstitial?.show(Utils.currentActivity(), placement)
    }

    /** Displays an interstitial ad for the specified placement. */
    fun showInterstitial(placement: String) {
        interstitial?.show(Utils.currentActivity(), placement)
    }

    /** Requests a new rewarded interstitial ad fetch. */
    fun loadRewardedInterstitial() {
        rewardedInterstitial?.load()
    }

    /** Presents the AdMob mediation test suite when its dependency is available. */
    fun showAdMobDebugger() {
        Logger.info(TAG, "Showing AdMob mediation debugger")
        // The class is checked by name before MediationTestSuite is referenced. Without this, a
        // build lacking that dependency would fail with NoClassDefFoundError when launch is
        // reached.
        if (DependencyChecker.isClassAvailable("com.google.android.ads.mediationtestsuite.MediationTestSuite")) {
            MediationTestSuite.launch(Utils.currentActivity())
        } else {
            Logger.error(TAG, "AdMob MediationTestSuite dependency not found!")
        }
    }

    /** Requests a new Interstitial ad fetch. */
    fun loadInterstitial() {
        interstitial?.load()
    }

    /** Displays the AppLovin MAX mediation debugger. */
    fun showMaxDebugger() {
        Logger.info(TAG, "Showing MAX Mediation debugger")
        AppLovinSdk
            .getInstance(Utils.currentActivity())
            .showMediationDebugger()
    }

    /** Displays an available App Open ad. */
    fun showAppOpen() {
        appOpen?.show(Utils.currentActivity())
    }

    companion object {
        /** Tag for mediation manager logs. */
        private const val TAG = "MediationManager"
    }
}
