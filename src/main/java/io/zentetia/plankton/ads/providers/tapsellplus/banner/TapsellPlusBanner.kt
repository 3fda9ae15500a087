/*
 * Requests a 320x50 TapsellPlus standard banner for one unit id and shows it as soon as it
 * arrives, reporting each load, show and failure to Unity through UnityMessenger. load() starts
 * the request, and requestCallback stores the returned response id and calls showBanner, which
 * draws into the container set by setLayout. hide() later destroys the banner using that same
 * stored id and container.
 */
package io.zentetia.plankton.ads.providers.tapsellplus.banner

import android.widget.RelativeLayout
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import ir.tapsell.plus.AdRequestCallback
import ir.tapsell.plus.AdShowListener
import ir.tapsell.plus.TapsellPlus
import ir.tapsell.plus.TapsellPlusBannerType
import ir.tapsell.plus.model.TapsellPlusAdModel
import ir.tapsell.plus.model.TapsellPlusErrorModel
import utils.Utils

/**
 * This class is a wrapper around the TapsellPlus Banner ad.
 * It provides methods to load and show ads, as well as handle callbacks.
 */
class TapsellPlusBanner(private val unitId: String) : BannerAd {
    /**
     * Host view set from outside through setLayout; showBanner clears it before each new banner so
     * banners do not stack, and hide passes it to destroyStandardBanner.
     */
    private var container: RelativeLayout? = null
    /**
     * Null until the first successful request; each later response overwrites it, so hide targets
     * the latest banner.
     */
    private var _responseId: String? = null

    // Callbacks for ad events
    private val requestCallback = object : AdRequestCallback() {
        // Runs on a successful load: Unity hears of the load first, then the id is kept and the
        // banner is displayed right away, so display needs no call from outside.
        override fun response(tapsellPlusAdModel: TapsellPlusAdModel) {
            // tapsellPlusAdModel.responseId is used to show ad
            UnityMessenger.AdCallbacks.onAdLoaded("Banner")
            _responseId = tapsellPlusAdModel.responseId

            showBanner(_responseId!!)
        }

        override fun error(message: String) {
            // log error message
            Logger.log(TAG, "Failed to load banner: $message")
            UnityMessenger.AdCallbacks.onAdFailedToLoad("Banner")
        }
    }
    private val showListener = BannerShowListener()

    private fun showBanner(responseId: String) {
        // With a container, its old views are removed; with none, createLayout receives the
        // current activity instead.
        container?.apply {
            removeAllViews()
        } ?: createLayout(Utils.currentActivity())

        TapsellPlus.showStandardBannerAd(
            Utils.currentActivity(),
            responseId,
            container,
            showListener
        )
    }

    // Requests a new banner ad; it is shown once loaded
    override fun load() {
        TapsellPlus.requestStandardBannerAd(
            Utils.currentActivity(),
            unitId, TapsellPlusBannerType.BANNER_320x50,
            requestCallback
        )
    }

    override fun setLayout(layout: RelativeLayout?) {
        this.container = layout
    }

    override fun getLayout(): RelativeLayout? {
        return container
    }

    override fun hide() {
        Logger.log(TAG, "hide() called")
        TapsellPlus.destroyStandardBanner(
            Utils.currentActivity(),
            _responseId,
            container
        )
    }

    companion object {
        private const val TAG = "TapsellPlusBanner"
        private const val MEDIATION_NAME = "tapsellplus_mediation"
    }

    private class BannerShowListener : AdShowListener() {
        override fun onOpened(tapsellPlusAdModel: TapsellPlusAdModel) {
            // Called when ad is shown
            UnityMessenger.AdCallbacks.sendAdShowed(
                "Banner",
                MEDIATION_NAME,
                tapsellPlusAdModel.responseId
            )
        }

        override fun onError(tapsellPlusErrorModel: TapsellPlusErrorModel) {
            // Called when ad fails to show
            UnityMessenger.AdCallbacks.onAdFailedToShow("Banner")
        }
    }
}
