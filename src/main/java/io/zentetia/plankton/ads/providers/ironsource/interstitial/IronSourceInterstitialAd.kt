/*
 * Wraps the IronSource interstitial ad unit behind AdNetwork and forwards SDK events to the Unity
 * side through AdCallbacks. Construction registers an activity callback, and the first created
 * Activity triggers a one-time setup that installs the listener and then initializes IronSource
 * for interstitials only. After that, load asks the SDK for an ad, and the listener reports
 * whether it is ready or failed. show plays the ad only when the SDK says one is ready; otherwise
 * it reports a show failure at once.
 */
package io.zentetia.plankton.ads.providers.ironsource.interstitial

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.internal.callback.ActivityCallback
import io.zentetia.plankton.internal.data.AdConfig
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger.AdCallbacks
import io.zentetia.plankton.internal.PlanktonApplication
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class IronSourceInterstitialAd
    @Inject
    constructor(
        private val adConfig: AdConfig,
    ) : AdNetwork {
        companion object {
            const val TAG = "IronSourceInterstitial"
            const val MEDIATION_NAME = "ironsource_mediation"
        }

        // Flipped once by compareAndSet, so later or concurrent onActivityCreated calls never run
        // SDK setup again.
        private val initialized = AtomicBoolean(false)

        private fun initSdk(activity: Activity) {
            // The listener is set before init, so it is already installed when the SDK starts
            // reporting events.
            registerListener()
            IronSource.init(activity, adConfig.ironSourceKey, IronSource.AD_UNIT.INTERSTITIAL)
        }

        override fun load() {
            IronSource.loadInterstitial()
        }

        override fun show(
            activity: Activity,
            placement: String,
        ) {
            if (IronSource.isInterstitialReady()) {
                // The placement name comes from adConfig.interstitialZoneId.
                IronSource.showInterstitial(adConfig.interstitialZoneId)
            } else {
                Logger.debug(TAG, "Failed to show interstitial: Ad is not loaded yet")
                // Reports the failure right away, so the Unity side gets a show-failure event when
                // no ad is ready.
                AdCallbacks.onAdFailedToShow("Interstitial")
            }
        }

        private fun registerListener() {
            IronSource.setInterstitialListener(IronSourceInterstitialListener())
        }

        init {
            // IronSource needs an Activity, so the SDK is set up from the activity callback.
            PlanktonApplication.instance.addCallback(object : ActivityCallback {
                override fun onActivityCreated(activity: Activity) {
                    // Only the first onActivityCreated passes this check; a second Activity finds
                    // the flag already true and skips setup.
                    if (initialized.compareAndSet(false, true)) {
                        initSdk(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                }
            })
        }

        // Nested rather than inner, so it holds no reference to the ad object and uses only the
        // companion constants; each forwarded event is tagged "Interstitial".
        private class IronSourceInterstitialListener : InterstitialListener {
            override fun onInterstitialAdReady() = AdCallbacks.onAdLoaded("Interstitial")

            override fun onInterstitialAdLoadFailed(error: IronSourceError) {
                Logger.debug(TAG, "Failed to load interstitial: $error")
                AdCallbacks.onAdFailedToLoad("Interstitial")
            }

            /**
             * The SDK's open event is sent as the "shown" signal, with the mediation name and a
             * null third argument.
             */
            override fun onInterstitialAdOpened() =
                AdCallbacks.sendAdShowed(
                    "Interstitial",
                    MEDIATION_NAME,
                    null,
                )

            /**
             * Show success is only logged; the Unity side treats onInterstitialAdOpened as the
             * shown event.
             */
            override fun onInterstitialAdShowSucceeded() =
                Logger.debug(TAG, "onInterstitialAdShowSucceeded() called")

            override fun onInterstitialAdShowFailed(error: IronSourceError) {
                Logger.debug(TAG, "Failed to show interstitial: $error")
                AdCallbacks.onAdFailedToShow("Interstitial")
            }

            override fun onInterstitialAdClosed() =
                AdCallbacks.onAdClosed("Interstitial")

            /**
             * Clicks are only logged and are not forwarded to AdCallbacks.
             */
            override fun onInterstitialAdClicked() =
                Logger.debug(TAG, "onInterstitialAdClicked() called")
        }
    }
