/*
 * Wraps one AdMob rewarded unit. load requests an ad on the UI thread, and its callback stores the
 * ad, binds the revenue and full-screen listeners, and reports the outcome to Unity and to
 * analytics. show plays the stored ad with a reward listener that tells Unity when the user earns
 * the reward. A successful load sets the stored ad and showing clears it, so each show needs a
 * fresh successful load before it.
 */
package io.zentetia.plankton.ads.providers.admob.rewarded

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger

import kotlin.math.min
import utils.Utils

/**
 * Loads and shows AdMob rewarded ads and reports their events to Unity and analytics.
 */
public class AdMobRewarded(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener,
    private val analytics: PlanktonAnalytics
) : AdSdk {
    /**
     * Holds the ad from the last successful load; it is null before any load, after a failed load
     * and after the ad has been shown.
     */
    private var rewardedAd: RewardedAd? = null

    private var placement: String = ""

    companion object {
        const val TAG = "AdMobRewarded"
    }

    /**
     * One object serves every instance; it forwards only the fact of a reward to Unity and ignores
     * the reward item's amount and type.
     */
    object UserEarnedRewardListener : OnUserEarnedRewardListener {
        override fun onUserEarnedReward(rewardItem: RewardItem) {
            UnityMessenger.AdCallbacks.onAdRewarded("Rewarded")
        }
    }

    override fun load() {
        val callback = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(rewardedAd: RewardedAd) {
                // The parameter shadows the field, so the qualified name is needed to store the
                // ad, and storing it must come before bindListeners, which reads this field.
                this@AdMobRewarded.rewardedAd = rewardedAd
                bindListeners()
                UnityMessenger.AdCallbacks.onAdLoaded("Rewarded")
                // Success is logged with code -1 and an empty description.
                logLoadResult(-1, "", true)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // No parameter shadows the field here, so this clears the stored ad.
                rewardedAd = null
                Utils.logError(TAG, "OnAdFailedToLoad", adError)
                UnityMessenger.AdCallbacks.onAdFailedToLoad("Rewarded")
                logLoadResult(adError.code, adError.message, false)
            }
        }
        // The AdMob load call is posted to the main thread of the current activity; the result
        // arrives later through the callback.
        Utils.currentActivity().runOnUiThread {
            RewardedAd.load(Utils.currentActivity(), unitId, AdRequest.Builder().build(), callback)
        }
    }

    /**
     * Cuts the description to its first 100 characters before building the JSON: a 250-character
     * message keeps characters 0 to 99, while a 40-character one is kept whole.
     */
    private fun logLoadResult(code: Int, desc: String, success: Boolean) {
        val params = JsonUtils.toJson(
            mapOf(
                "format" to AdType.Rewarded.name,
                "successs" to success,
                "code" to code,
                "description" to desc.substring(0, min(desc.length, 100))
            )
        )
        analytics.logEvent("firebase", "ad_load_result", params, true)
    }

    override fun show(activity: Activity, placement: String) {
        this.placement = placement
        // The safe call inside the posted block checks again, since the field can be cleared
        // before the UI thread runs it.
        if (rewardedAd != null) {
            activity.runOnUiThread {
                // The reward callback is supplied with each show call, separately from the
                // full-screen callback bound after load.
                rewardedAd?.show(activity, UserEarnedRewardListener)
            }
        } else {
            Logger.log(TAG, "The rewarded ad is not loaded yet.")
            // Without a loaded ad, Unity gets an immediate ad_null failure, and no load is
            // started.
            UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded", "ad_null")
        }
    }

    private fun bindListeners() {
        // The caller's revenue listener gets its format set on every successful load before it is
        // attached.
        revenueListener.adFormat = AdType.Rewarded
        rewardedAd?.onPaidEventListener = revenueListener

        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                // Response info is read before the field is cleared below.
                val adSource = rewardedAd?.responseInfo?.mediationAdapterClassName
                revenueListener.setAdSource(adSource)
                UnityMessenger.AdCallbacks.onAdShowed("Rewarded", rewardedAd?.responseInfo)
                // After this, show reports ad_null until load succeeds again.
                rewardedAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                UnityMessenger.AdCallbacks.onAdClosed("Rewarded")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Utils.logError(TAG, "OnAdFailedToShow", adError)
                // The ad is not cleared on a failed show, so show can be retried without
                // reloading.
                UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded", "admob_failure")
            }

            override fun onAdImpression() {
                Logger.log(TAG, "onAdImpression() called")
            }
        }
    }
}
