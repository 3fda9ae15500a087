/*
 * Loads and shows an AppLovin MAX interstitial, reporting its events to Unity as "Interstitial"
 * and to PlanktonAnalytics. load builds a new ad on the UI thread and resets the listener's watch
 * result; show records the placement, checks readiness and reports availability before showing.
 * The listener tracks start on display, switches the result to CLICKED on a click and reports the
 * final result when the ad is hidden. Because a display clears interstitialAd, load must run again
 * before each further show.
 */
package io.zentetia.plankton.ads.providers.applovin.interstitial

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdAction
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

/**
 * Implementation of [AdNetwork] using AppLovin's MaxInterstitialAd.
 *
 * @param unitId    AppLovin ad unit ID
 * @param revenueListener Listener for raw ad revenue data
 */
class AppLovinInterstitialAd(
    private val unitId: String,
    private val revenueListener: AppLovinRevenueListener,
    private val planktonAnalytics: PlanktonAnalytics,
): AdNetwork {

    companion object {
        const val TAG: String = "AppLovinInterstitial"
    }

    /** Internal AppLovin interstitial object. */
    private var interstitialAd: MaxInterstitialAd? = null

    /** Inner listener class handling MaxAdListener callbacks for interstitial. */
    private inner class InterstitialAdListener: MaxAdListener {
        /** Tracks the latest watch result of the current ad session. */
        var watchResult: AdAction = AdAction.WATCHED

        override fun onAdLoaded(ad: MaxAd) {
            UnityMessenger.AdCallbacks.onAdLoaded("Interstitial")
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Logger.log(
                TAG,
                "Failed to load interstitial. code: ${error.code}, message: ${error.message}"
            )

            UnityMessenger.AdCallbacks.onAdFailedToLoad("Interstitial")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            // Every analytics call reads placement as set by the last show call, so these events
            // carry that placement; clearing interstitialAd below makes a repeat show fail until
            // load runs again.
            trackStarted(true)
            UnityMessenger.AdCallbacks.sendAdShowed("Interstitial", ad.networkName, null)

            // Clear the interstitialAd reference once it is shown
            interstitialAd = null
        }

        /**
         * Returns the listener itself through apply; load calls it before each new ad so a click
         * from an earlier session is not carried into the next watch report.
         */
        fun resetWatchResult() = apply {
            watchResult = AdAction.WATCHED
        }

        override fun onAdClicked(ad: MaxAd) {
            // CLICKED stays until the next load resets it, so onAdHidden reports CLICKED if any
            // click occurred in the session and WATCHED otherwise.
            watchResult = AdAction.CLICKED
            Logger.log(TAG, "onAdClicked() called")
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // A display failure leaves interstitialAd set, since only onAdDisplayed clears it.
            trackStarted(false)
            UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial")
        }

        override fun onAdHidden(ad: MaxAd) {
            UnityMessenger.AdCallbacks.onAdClosed("Interstitial")
            // The close callback reaches Unity before the watch result is tracked.
            trackWatch(watchResult)
        }
    }

    override fun load() {
        val activity = Utils.currentActivity()

        activity.runOnUiThread {
            interstitialAd = MaxInterstitialAd(unitId, activity).apply {
                // Inside this apply block adListener resolves to the outer property, which is
                // already initialized because load can only run after construction.
                adListener.resetWatchResult()

                setListener(adListener)
                setRevenueListener(revenueListener)
                loadAd()
            }
        }
    }

    /** Stores the most recent interstitial placement. */
    private var placement: String = ""

    /**
     * Declared after load and show but initialized with the other properties at construction, so
     * it exists before any call.
     */
    private val adListener = InterstitialAdListener()

    /** Shows the interstitial ad instance and tracks availability, or triggers failure callback. */
    override fun show(activity: Activity, placement: String) {
        this.placement = placement

        // Example: show(activity, "level_end") with no ready ad sends adsAvailable("Interstitial",
        // "level_end", false) and onAdFailedToShow, and never calls showAd. The activity parameter
        // is not used; the ad was built with the activity captured at load.
        if (interstitialAd == null || !interstitialAd!!.isReady) {
            Logger.log(TAG, "The interstitial ad is not loaded yet")
            trackAvailable(false)

            UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial")
            return
        }

        trackAvailable(true)
        interstitialAd?.showAd()
    }

    private fun trackWatch(result: AdAction) {
        planktonAnalytics.adsWatch(
            "Interstitial",
            placement,
            result
        )
    }

    fun trackAvailable(isLoaded: Boolean) {
        planktonAnalytics.adsAvailable(
            "Interstitial",
            placement,
            isLoaded
        )
    }

    private fun trackStarted(isStarted: Boolean) {
        planktonAnalytics.adsStarted(
            "Interstitial",
            placement,
            isStarted
        )
    }
}
