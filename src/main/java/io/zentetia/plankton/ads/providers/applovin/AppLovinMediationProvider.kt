/*
 * Supplies AppLovin MAX ad formats to the mediation layer and starts the MAX SDK. Banner,
 * interstitial and rewarded ads come from Dagger Lazy handles, so each one is created on its first
 * get() and reused after that. This provider offers no rewarded interstitial or app-open ad.
 * initialize() only registers an activity callback, and the SDK is set up when an activity is
 * created. For that reason initialize() has to run before the first activity is created, or the
 * SDK is not started by this class.
 */
package io.zentetia.plankton.ads.providers.applovin

import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import dagger.Lazy
import dependency.DependencyChecker
import io.zentetia.plankton.ads.providers.MediationProvider
import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.FullScreenAd
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.ActivityCallback
import io.zentetia.plankton.internal.helper.Logger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppLovinMediationProvider @Inject constructor(
    private val bannerLazy: Lazy<AppLovinBannerAd>,
    private val interstitialLazy: Lazy<AppLovinInterstitialAd>,
    private val rewardedLazy: Lazy<AppLovinRewardedAd>
) : MediationProvider {

    override val banner: AppLovinBannerAd?
        get() = bannerLazy.get()

    override val interstitial: AppLovinInterstitialAd?
        get() = interstitialLazy.get()

    override val rewarded: AppLovinRewardedAd?
        get() = rewardedLazy.get()

    /**
     * Null tells callers that this format is not served through MAX.
     */
    override val rewardedInterstitial: FullScreenAd?
        get() = null

    override val appOpen: AdLifecycle?
        get() = null

    override fun initialize() {
        @Suppress("UNUSED_VARIABLE")
        val dc = DependencyChecker // Referencing this object to initialize it.
        // Setup waits until an activity exists, because the SDK instance is fetched with an
        // activity as the context.
        PlanktonApplication.instance
            .addCallback(AppLovinInitCallback())
    }

    internal class AppLovinInitCallback : ActivityCallback {

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityCreated(activity: Activity) {
            val sdk = AppLovinSdk.getInstance(activity)
            // Verbose logging is turned on at every activity creation, even when the SDK has
            // already been initialized.
            sdk.settings.setVerboseLogging(true)
            // The guard keeps later activity creations from initializing the SDK again, and the
            // mediation provider is set to "max" before the single initializeSdk call.
            if (!sdk.isInitialized) {
                sdk.setMediationProvider("max")
                sdk.initializeSdk(SdkInitListener(sdk))
            }
        }

        internal class SdkInitListener(
            private val sdk: AppLovinSdk
        ) : AppLovinSdk.SdkInitializationListener {
            /**
             * Initialization completing only produces log output: the configuration and the list
             * of available mediated networks.
             */
            override fun onSdkInitialized(config: AppLovinSdkConfiguration) {
                Logger.log(
                    TAG,
                    "MAX SDK Initialized. Configuration: $config"
                )
                Logger.log(
                    TAG,
                    sdk.availableMediatedNetworks.toString()
                )
            }
        }
    }

    companion object {
        const val TAG = "AppLovinMediationProvider"
    }
}
