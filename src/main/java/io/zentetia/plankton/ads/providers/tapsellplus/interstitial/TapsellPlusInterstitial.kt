/*
 * Wraps a TapsellPlus interstitial for one unit id as two steps that must run in order: load()
 * requests the ad and the callback keeps its response id, then show() displays the ad under that
 * id. Each step reports its outcome to Unity through UnityMessenger with the tag Interstitial. The
 * show listener adds opened, failed and closed events, and sends MEDIATION_NAME along when the ad
 * opens.
 */
package io.zentetia.plankton.ads.providers.tapsellplus.interstitial

import android.app.Activity
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel
import utils.Utils

/**
 * This class is a wrapper around the TapsellPlus Interstitial ad.
 * It provides methods to load and show ads, as well as handle callbacks.
 */
class TapsellPlusInterstitial(private val unitId: String) : AdNetwork {
    /**
     * Stays null until a request succeeds; show checks it to decide whether an ad can be
     * displayed.
     */
    private var _responseId: String? = null

    // Callbacks for ad events
    private val requestCallback = object : AdRequestCallback() {
        override fun response(tapsellPlusAdModel: TapsellPlusAdModel) {
            UnityMessenger.AdCallbacks.onAdLoaded("Interstitial")
            _responseId = tapsellPlusAdModel.responseId
        }

        // The message may be null, in which case the log reads "Failed to load interstitial:
        // null".
        override fun error(message: String?) {
            Logger.log(TAG, "Failed to load interstitial: $message")
            UnityMessenger.AdCallbacks.onAdFailedToLoad("Interstitial")
        }
    }
    private val showListener = InterstitialShowListener()

    override fun load() {
        TapsellPlus.requestInterstitialAd(
            Utils.currentActivity(),
            unitId,
            requestCallback
        )
    }

    override fun show(activity: Activity, placement: String) {
        // With a stored id the ad is shown on the current activity. Without one, as when show runs
        // before load has answered, the failure is logged and reported to Unity instead of calling
        // TapsellPlus.
        _responseId?.let {
            TapsellPlus.showInterstitialAd(
                Utils.currentActivity(),
                it,
                showListener
            )
        } ?: run {
            Logger.log(TAG, "Interstitial ad is not loaded yet")
            UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial")
        }
    }

    companion object {
        private const val TAG = "TapsellPlusInterstitial"
        private const val MEDIATION_NAME = "tapsellplus_mediation"
    }

    private class InterstitialShowListener : AdShowListener() {
        override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when ad is shown
            UnityMessenger.AdCallbacks.sendAdShowed(
                "Interstitial",
                MEDIATION_NAME,
                tapsellPlusAdModel.responseId
            )
        }

        override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
            // Called when ad fails to show
            UnityMessenger.AdCallbacks.onAdFailedToShow("Interstitial")
        }

        override fun onClosed(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when ad is closed
            UnityMessenger.AdCallbacks.onAdClosed("Interstitial")
        }
    }

}
