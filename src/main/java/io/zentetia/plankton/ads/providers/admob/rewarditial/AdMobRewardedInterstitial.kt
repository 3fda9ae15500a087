/*
 * Wraps one AdMob rewarded interstitial and reports its lifecycle to Unity under the "Rewarditial"
 * tag. load() asks AdMob for an ad on the current activity's UI thread. On success it stores the
 * ad in `ad` and attaches the revenue and full-screen callbacks. show() displays the stored ad
 * with the shared reward listener, or reports "ad_null" if none is stored. The ad is cleared as
 * soon as it is shown, so each load allows one show, and load() must run again before the next.
 */
package io.zentetia.plankton.ads.providers.admob.rewarditial

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.types.FullScreenAd
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

@Suppress("SpellCheckingInspection")
class AdMobRewardedInterstitial(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : FullScreenAd {

    /**
     * The single loaded ad, shared by load(), show() and the bound callbacks; null means nothing
     * is ready to show.
     */
    private var ad: RewardedInterstitialAd? = null

    override fun load() {
        val loadCallback = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                // The qualifier is needed because the parameter shadows the field, and the
                // assignment must come before bindAdCallbacks(), which reads the field.
                this@AdMobRewardedInterstitial.ad = ad
                bindAdCallbacks()
                UnityMessenger
                    .AdCallbacks
                    .onAdLoaded("Rewarditial")
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failed load also drops any earlier ad, so show() then reports "ad_null".
                ad = null
                Utils.logError(TAG, "OnAdFailedToLoad", adError)
                UnityMessenger
                    .AdCallbacks
                    .onAdFailedToLoad("Rewarditial")
            }
        }
        // The request runs on the UI thread of whichever activity Utils returns, with that
        // activity's application as the context.
        Utils
            .currentActivity()
            .runOnUiThread {
                RewardedInterstitialAd.load(
                    Utils.currentActivity().application,
                    unitId,
                    AdRequest
                        .Builder()
                        .build(),
                    loadCallback
                )
            }
    }

    override fun show(activity: Activity, placement: String) {
        ad?.let {
            // `ad` is read again inside the runnable, so if it was cleared before the runnable
            // runs, nothing is shown and no failure is sent to Unity.
            activity.runOnUiThread { ad?.show(activity, UserEarnedRewardListener) }
        } ?: run {
            Logger.log(TAG, "The rewarditial ad is not loaded yet.")
            UnityMessenger
                .AdCallbacks
                .onAdFailedToShow(
                    "Rewarditial",
                    "ad_null"
                )
        }
    }

    private fun bindAdCallbacks() {
        // The format is set on the shared revenue listener before any paid event can arrive for
        // this ad.
        revenueListener.adFormat = AdType.Rewarditial
        ad?.onPaidEventListener = revenueListener
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                revenueListener.setAdSource(ad?.responseInfo?.mediationAdapterClassName)
                UnityMessenger
                    .AdCallbacks
                    .onAdShowed(
                        "Rewarditial",
                        ad?.responseInfo
                    )
                // Clearing on show, not on dismiss, makes a second show() report "ad_null" even
                // while this ad is still on screen.
                ad = null
            }

            override fun onAdDismissedFullScreenContent() {
                UnityMessenger
                    .AdCallbacks
                    .onAdClosed("Rewarditial")
            }

            // `ad` is kept on a show failure, so a later show() tries the same ad again.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Utils.logError(TAG, "OnAdFailedToShow", adError)
                UnityMessenger
                    .AdCallbacks
                    .onAdFailedToShow(
                        "Rewarditial",
                        "admob_failure"
                    )
            }

            override fun onAdImpression() {
                Logger.log(TAG, "onAdImpression() called")
            }
        }
    }

    companion object {
        const val TAG = "AdMobRewarditial"
    }
}
