/*
 * Wraps one AdMob interstitial unit. load requests an ad on the UI thread, and its callback stores
 * the ad, binds the revenue and full-screen listeners, and reports success or failure to Unity and
 * to analytics. show plays the stored ad if there is one and otherwise reports an immediate
 * failure. The stored ad is the shared state: a successful load sets it and showing clears it, so
 * load must succeed again before each show.
 */
package io.zentetia.plankton.ads.providers.admob.interstitial

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger

import kotlin.math.min
import utils.Utils

/**
 * Loads and shows AdMob interstitial ads and reports their events to Unity and analytics.
 */
public class AdMobInterstitial(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener,
    private val analytics: PlanktonAnalytics
) : AdNetwork {
    /**
     * Holds the ad from the last successful load; it is null before any load, after a failed load
     * and after the ad has been shown.
     */
    private var ad: InterstitialAd? = null

    private var placement: String = ""

    companion object {
        const val TAG = "AdMobInterstitial"
    }

    override fun load() {
        val callback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // The ad must be stored before bindListeners runs, because that method attaches
                // listeners through this field; with the order reversed the safe calls would find
                // null and attach nothing.
                ad = interstitialAd
                bindListeners()
                UnityMessenger.AdCallbacks.onAdLoaded("Interstitial")
                // Success is logged with code -1 and an empty description.
                logLoadResult(-1, "", true)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                ad = null
                Utils.logError(TAG, "OnAdFailedToLoad", adError)
                UnityMessenger.AdCallbacks.onAdFailedToLoad("Interstitial")
                logLoadResult(adError.code, adError.message, false)
            }
        }
        // The AdMob load call is posted to the main thread of the current activity; its callback
        // fires later, so load returns before the result is known.
        Utils.currentActivity().runOnUiThread {
            InterstitialAd.load(Utils.currentActivity(), unitId, AdRequest.Builder().build(), callback)
        }
    }

    /**
     * Builds the analytics payload as JSON and cuts the description to its first 100 characters: a
     * 250-character message sends characters 0 to 99, while a 40-character message is sent whole.
     */
    private fun logLoadResult(code: Int, desc: String, success: Boolean) {
        val params = JsonUtils.toJson(
            mapOf(
                "format" to AdType.Interstitial.name,
                "successs" to success,
                "code" to code,
                "description" to desc.substring(0, min(desc.length, 100))
            )
        )

        analytics.logEvent("firebase", "ad_load_result", params, true)
    }

    override fun show(activity: Activity, placement: String) {
        this.placement = placement
        // The null check chooses the path up front; the safe call inside the posted block checks
        // again because the field can change before the UI thread runs it.
        if (ad != null) {
            activity.runOnUiThread { ad?.show(activity) }
        } else {
            Logger.log(TAG, "The interstitial ad is not loaded yet")
            // Without a loaded ad, Unity gets an immediate failure tagged ad_null, and no load is
            // started here.
            UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial", "ad_null")
        }
    }

    private fun bindListeners() {
        // The revenue listener object comes from the caller, so its format is set again on every
        // successful load before it is attached as the paid-event listener.
        revenueListener.adFormat = AdType.Interstitial
        ad?.onPaidEventListener = revenueListener

        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Response info is read before the field is cleared below.
                val adSource = ad?.responseInfo?.mediationAdapterClassName
                revenueListener.setAdSource(adSource)
                UnityMessenger.AdCallbacks.onAdShowed("Interstitial", ad?.responseInfo)
                // Clearing the ad makes the next show report ad_null until a later load succeeds.
                ad = null
            }

            override fun onAdDismissedFullScreenContent() {
                UnityMessenger.AdCallbacks.onAdClosed("Interstitial")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Utils.logError(TAG, "OnAdFailedToShow", adError)
                // The ad stays stored after a failed show, so show can be tried again without a
                // new load.
                UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial", "admob_failure")
            }

            override fun onAdImpression() {
                Logger.log(TAG, "onAdImpression() called")
            }
        }
    }
}
