/*
 * Wraps an AppLovin MAX rewarded ad so the game can load and show it, with SDK events forwarded to
 * Unity and to analytics. load builds the MAX instance on the UI thread and wires it to one shared
 * listener object. show records the placement, checks readiness, and reports availability. The
 * listener tracks what the user did during the ad and reports it when the ad is hidden. Each
 * analytics event uses the placement from the most recent show call.
 */
package io.zentetia.plankton.ads.providers.applovin.rewarded

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

class AppLovinRewardedAd(
    private val unitId: String,
    private val revenueListener: AppLovinRevenueListener,
    private val planktonAnalytics: PlanktonAnalytics
) : AdSdk {
    companion object {
        const val TAG = "AppLovinRewarded"
    }

    /**
     * Set by load on the UI thread and cleared once an ad is displayed, so every displayed ad
     * needs a fresh load before it can be shown again.
     */
    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Stays empty until the first show, so analytics events fired before then carry an empty
     * placement.
     */
    private var placement: String = ""

    override fun load() {
        val activity = Utils.currentActivity()
        activity.runOnUiThread {
            val ad = MaxRewardedAd.getInstance(unitId, activity)
            ad.run {
                // Clears the outcome from the previous ad so a new load starts as CANCELED.
                listener.reset()
                setListener(listener)
                setRevenueListener(revenueListener)
                loadAd()
            }
            rewardedAd = ad
        }
    }

    override fun show(
        activity: Activity,
        placement: String
    ) {
        this.placement = placement

        // A missing or unready ad reports unavailable, tells Unity the show failed, and stops
        // without calling showAd.
        if (rewardedAd == null || !rewardedAd!!.isReady) {
            Logger.log(TAG, "The rewarded ad is not loaded yet")
            reportAvailable(false)
            UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded")
            return
        }

        reportAvailable(true)
        rewardedAd?.showAd()
    }

    /**
     * One listener serves every instance load creates, so its result field carries the outcome of
     * the ad currently on screen.
     */
    private val listener = object : MaxRewardedAdListener {
        var result = AdAction.CANCELED
        fun reset(): MaxRewardedAdListener = this.also { result = AdAction.CANCELED }
        override fun onAdClicked(ad: MaxAd) {
            result = AdAction.CLICKED
            Logger.log(TAG, "onAdClicked() called")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            reportStarted(true)
            UnityMessenger.AdCallbacks.sendAdShowed("Rewarded", ad.networkName, null)
            // Clearing the ad here makes a second show before the next load fail the readiness
            // check.
            rewardedAd = null
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            reportStarted(false)
            UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded")
        }

        override fun onAdHidden(ad: MaxAd) {
            // The reported outcome depends on the events seen: no reward gives CANCELED, a reward
            // alone gives WATCHED, and a click at any point gives CLICKED.
            reportWatch(result)
            UnityMessenger.AdCallbacks.onAdClosed("Rewarded")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Logger.log(
                TAG,
                "Failed to load interstitial. code: ${error.code}, message: ${error.message}"
            )
            UnityMessenger.AdCallbacks.onAdFailedToLoad("Rewarded")
        }

        override fun onAdLoaded(ad: MaxAd) {
            UnityMessenger.AdCallbacks.onAdLoaded("Rewarded")
        }

        override fun onRewardedVideoCompleted(ad: MaxAd?) {
            Logger.log(TAG, "onRewardedVideoCompleted()")
        }

        override fun onRewardedVideoStarted(ad: MaxAd?) {
            Logger.log(TAG, "onRewardedVideoStarted()")
        }

        override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
            Logger.log(TAG, "onUserRewarded")
            // A click outranks a reward, so a click followed by a reward still reports CLICKED.
            if (result != AdAction.CLICKED) {
                result = AdAction.WATCHED
            }
            UnityMessenger.AdCallbacks.onAdRewarded("Rewarded")
        }
    }

    private fun reportWatch(result: AdAction) {
        planktonAnalytics.adsWatch("Rewarded", placement, result)
    }

    private fun reportAvailable(isLoaded: Boolean) {
        planktonAnalytics.adsAvailable("Rewarded", placement, isLoaded)
    }

    private fun reportStarted(isStarted: Boolean) {
        planktonAnalytics.adsStarted("Rewarded", placement, isStarted)
    }
}
