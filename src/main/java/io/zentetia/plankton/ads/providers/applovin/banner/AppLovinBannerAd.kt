/*
 * Wraps an AppLovin MAX adaptive banner view behind the BannerAd interface and forwards its
 * lifecycle to Unity. load builds a new MaxAdView on the UI thread, starts loading it and attaches
 * it at once, before any load result arrives; the inner listener then reports load, display and
 * failure events to Unity as "Banner". adView is shared by load, the listener and hide, and hide
 * destroys and clears it. bannerContainer is only stored and returned here through setLayout and
 * getLayout.
 */
package io.zentetia.plankton.ads.providers.applovin.banner

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

/**
 * Implementation of [BannerAd] using AppLovin's MaxAdView.
 *
 * @param unitId    AppLovin ad unit ID
 * @param revenueListener Listener for raw ad revenue data
 */
class AppLovinBannerAd(
    private val unitId: String,
    private val revenueListener: AppLovinRevenueListener,
) : BannerAd {

    companion object {
        const val TAG: String = "AppLovinBanner"
    }

    /** Inner listener class handling MaxAdViewAdListener callbacks for banner. */
    private inner class BannerAdListener: MaxAdViewAdListener {
        /**
         * The black background is applied only when a load succeeds; until then no background
         * color is set on the view here.
         */
        override fun onAdLoaded(ad: MaxAd) {
            UnityMessenger.AdCallbacks.onAdLoaded("Banner")
            adView?.setBackgroundColor(Color.BLACK)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            UnityMessenger.AdCallbacks.onAdFailedToLoad("Banner")
        }

        /**
         * Only load and display outcomes reach Unity; clicks, hides, collapses and expansions are
         * only logged.
         */
        override fun onAdClicked(ad: MaxAd) {
            Logger.log(TAG, "onAdClicked()")
        }

        override fun onAdDisplayed(ad: MaxAd) {
            UnityMessenger.AdCallbacks.sendAdShowed("Banner", ad.networkName, null)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            UnityMessenger.AdCallbacks.onAdFailedToShow("Banner")
        }

        override fun onAdHidden(ad: MaxAd) {
            Logger.log(TAG, "onAdHidden()")
        }

        override fun onAdCollapsed(ad: MaxAd) {
            Logger.log(TAG, "onAdCollapsed()")
        }

        override fun onAdExpanded(ad: MaxAd) {
            Logger.log(TAG, "onAdExpanded()")
        }
    }

    /** Internal AppLovin banner object. */
    private var adView: MaxAdView? = null
    /**
     * One listener instance is shared by every MaxAdView that load creates.
     */
    private val adListener = BannerAdListener()
    private var bannerContainer: RelativeLayout? = null

    override fun setLayout(layout: RelativeLayout?) {
        bannerContainer = layout
    }

    override fun getLayout(): RelativeLayout? = bannerContainer

    override fun load() {
        val activity = Utils.currentActivity()

        activity.runOnUiThread {
            // Each call assigns a new view to adView; only hide destroys a view.
            adView = MaxAdView(unitId, activity).apply {
                setListener(adListener)
                setRevenueListener(revenueListener)
                // Enable adaptive banner
                setExtraParameter("adaptive_banner", "true")
                loadAd()
            }

            // Runs in the same UI-thread block right after loadAd, so the view is sized and shown
            // while its ad is still loading; the activity is fetched again here rather than
            // reusing the captured one.
            displayBanner(Utils.currentActivity())
        }
    }

    /** Sizes and attaches the banner view, or reports a show failure when there is none. */
    private fun displayBanner(activity: Activity) {
        // On the load path adView was just assigned on this thread, so the failure branch is
        // reached only when adView is null at call time.
        adView?.let { bannerView ->
            updateAdSize(activity)
            showBannerView(bannerView)
        } ?: run {
            UnityMessenger.AdCallbacks.onAdFailedToShow("Banner")
        }
    }

    /** Resizes the ad view to match the adaptive banner height. */
    fun updateAdSize(activity: Activity) {
        // Example: an adaptive height of 50 dp on a screen with density 2.0 gives heightPx 100, so
        // the view spans the full parent width at 100 px tall.
        val bannerHeightInDp =
            MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        val heightPx = AppLovinSdkUtils.dpToPx(activity, bannerHeightInDp)

        // When adView is null the safe call skips the assignment and the method has no effect.
        adView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        )
    }

    override fun hide() {
        Logger.log(TAG, "hideAd() called")

        // clearBanner runs while adView still refers to the view; once adView is nulled, a later
        // displayBanner reports a show failure until load runs again.
        Utils.currentActivity().runOnUiThread {
            clearBanner()
            adView?.destroy()
            adView = null
        }
    }
}
