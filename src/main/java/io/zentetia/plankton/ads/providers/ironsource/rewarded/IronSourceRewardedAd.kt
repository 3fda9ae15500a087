/*
 * Wraps the IronSource rewarded-video unit behind AdSdk and reports its events to the Unity side
 * through AdCallbacks under the "Rewarded" tag. Construction registers an activity callback, and
 * the first created Activity triggers a one-time setup that sets the listener and then initializes
 * IronSource for rewarded video only. Readiness is checked at show time through
 * isRewardedVideoAvailable rather than tracked from the listener's availability events, which are
 * only logged. Open, reward, show-failure and close events are forwarded, and the rest are logged.
 */
package io.zentetia.plankton.ads.providers.ironsource.rewarded

import android.app.Activity
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.internal.callback.ActivityCallback
import io.zentetia.plankton.internal.data.AdConfig
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger.AdCallbacks
import io.zentetia.plankton.internal.PlanktonApplication
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

class IronSourceRewardedAd
    @Inject
    constructor(
        private val adConfig: AdConfig,
    ) : AdSdk {
        companion object {
            const val TAG = "IronSourceRewarded"
            const val MEDIATION_NAME = "ironsource_mediation"
        }

        // Guards setup so that IronSource.init runs at most once per instance, however many
        // activities are created.
        private val initialized = AtomicBoolean(false)

        private fun initSdk(activity: Activity) {
            // Installs the listener before init, so events the SDK raises after starting already
            // have a receiver.
            registerListener()
            IronSource.init(activity, adConfig.ironSourceKey, IronSource.AD_UNIT.REWARDED_VIDEO)
        }

        override fun load() {
        }

        override fun show(
            activity: Activity,
            placement: String,
        ) {
            if (IronSource.isRewardedVideoAvailable()) {
                // The placement name passed to the SDK is adConfig.rewardedZoneId.
                IronSource.showRewardedVideo(adConfig.rewardedZoneId)
            } else {
                Logger.debug(TAG, "Failed to show rewarded: Ad is not loaded yet")
                // Uses the same failure callback as onRewardedVideoAdShowFailed, so the Unity side
                // handles both cases the same way.
                AdCallbacks.onAdFailedToShow("Rewarded")
            }
        }

        private fun registerListener() {
            IronSource.setRewardedVideoListener(IronSourceRewardedListener())
        }

        init {
            // IronSource needs an Activity, so the SDK is set up from the activity callback.
            PlanktonApplication.instance.addCallback(object : ActivityCallback {
                override fun onActivityCreated(activity: Activity) {
                    // compareAndSet lets exactly one caller move the flag from false to true; any
                    // later call sees true and returns.
                    if (initialized.compareAndSet(false, true)) {
                        initSdk(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                }
            })
        }

        // Nested, not inner, so it reaches only the companion TAG and MEDIATION_NAME and keeps no
        // reference to the ad object.
        private class IronSourceRewardedListener : RewardedVideoListener {
            /**
             * Availability is only logged; show asks the SDK directly instead of caching this
             * value.
             */
            override fun onRewardedVideoAvailabilityChanged(available: Boolean) =
                Logger.debug(TAG, "onRewardedVideoAvailabilityChanged() called with: available = $available")

            override fun onRewardedVideoAdOpened() =
                AdCallbacks.sendAdShowed(
                    "Rewarded",
                    MEDIATION_NAME,
                    null,
                )

            override fun onRewardedVideoAdStarted() =
                Logger.debug(TAG, "onRewardedVideoAdStarted() called")

            override fun onRewardedVideoAdEnded() =
                Logger.debug(TAG, "onRewardedVideoAdEnded() called")

            /**
             * The reward is reported by ad type only; the Placement's reward details are not
             * forwarded.
             */
            override fun onRewardedVideoAdRewarded(placement: Placement) = AdCallbacks.onAdRewarded("Rewarded")

            /**
             * The IronSourceError is not passed on; only the ad type reaches the callback.
             */
            override fun onRewardedVideoAdShowFailed(error: IronSourceError) = AdCallbacks.onAdFailedToShow("Rewarded")

            override fun onRewardedVideoAdClicked(placement: Placement) =
                Logger.debug(TAG, "onRewardedVideoAdClicked() called with: placement = $placement")

            /**
             * Close is forwarded separately from the reward, so the Unity side may receive both
             * for one view.
             */
            override fun onRewardedVideoAdClosed() =
                AdCallbacks.onAdClosed("Rewarded")
        }
    }
