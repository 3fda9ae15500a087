/*
 * Wraps a TapsellPlus rewarded video for one unit id: load() requests the ad, the request callback
 * keeps the returned response id, and show() plays the video under that id. Load and show results
 * go to Unity through UnityMessenger tagged Rewarded. The show listener forwards opened, failed,
 * closed and rewarded events, and adds MEDIATION_NAME and the response id when the video opens.
 */
package io.zentetia.plankton.ads.providers.tapsellplus.rewarded

import android.app.Activity
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel
import utils.Utils

/**
 * This class is a wrapper around the TapsellPlus Rewarded ad.
 * It provides methods to load and show ads, as well as handle callbacks.
 */
class TapsellPlusRewarded(private val unitId: String) : AdSdk {
    /**
     * Null until a request succeeds; each later success replaces it, so show uses the most
     * recently loaded ad.
     */
    private var _responseId: String? = null

    // Callbacks for ad events
    private val requestCallback = object : AdRequestCallback() {
        override fun response(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityMessenger.AdCallbacks.onAdLoaded("Rewarded")
            _responseId = tapsellPlusAdModel.responseId
        }

        // A null message is still logged, as the text null.
        override fun error(message: String?) {
            Logger.log(TAG, "Failed to load rewarded: $message")
            UnityMessenger.AdCallbacks.onAdFailedToLoad("Rewarded")
        }
    }
    private val showListener = RewardedShowListener()

    override fun load() {
        TapsellPlus.requestRewardedVideoAd(
            Utils.currentActivity(),
            unitId,
            requestCallback
        )
    }

    override fun show(activity: Activity, placement: String) {
        // Calling show before any load has succeeded takes the run branch, which logs and reports
        // a show failure without reaching TapsellPlus.
        _responseId?.let {
            TapsellPlus.showRewardedVideoAd(
                Utils.currentActivity(),
                it,
                showListener
            )
        } ?: run {
            Logger.log(TAG, "Rewarded ad is not loaded yet")
            UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded")
        }
    }

    companion object {
        private const val TAG = "TapsellPlusRewarded"
        private const val MEDIATION_NAME = "tapsellplus_mediation"
    }

    private class RewardedShowListener : AdShowListener() {
        override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when ad is shown
            UnityMessenger.AdCallbacks.sendAdShowed("Rewarded", MEDIATION_NAME, tapsellPlusAdModel.responseId)
        }

        override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
            // Called when ad fails to show
            UnityMessenger.AdCallbacks.onAdFailedToShow("Rewarded")
        }

        override fun onClosed(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when ad is closed
            UnityMessenger.AdCallbacks.onAdClosed("Rewarded")
        }

        /**
         * The reward event is separate from onClosed; Unity gets onAdRewarded only from this
         * callback, not when the video closes.
         */
        override fun onRewarded(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when user earns reward
            UnityMessenger.AdCallbacks.onAdRewarded("Rewarded")
        }
    }
}
