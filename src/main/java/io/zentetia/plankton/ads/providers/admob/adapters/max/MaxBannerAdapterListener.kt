/*
 * Relays MaxAdView events to an AdMob custom-event banner listener. Load success passes the adView
 * given at construction, not anything taken from the MaxAd. Load failure becomes an AdError,
 * display maps to opened, hidden to closed, and click to clicked. Collapse, expand and display
 * failure are only logged.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import io.zentetia.plankton.internal.helper.Logger

class MaxBannerAdapterListener(
    private val bannerListener: CustomEventBannerListener,
    private val adView: MaxAdView,
) : MaxAdViewAdListener,
    MaxAdRevenueListener {
    companion object {
        private const val TAG = "MaxBannerAdapterListener"
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        TODO("Not yet implemented")
    }

    override fun onAdClicked(ad: MaxAd) {
        Logger.log(TAG, "onAdClicked() called with: ad = $ad")
        bannerListener.onAdClicked()
    }

    override fun onAdCollapsed(ad: MaxAd) {
        Logger.log(TAG, "onAdCollapsed() called with: ad = $ad")
    }

    /**
     * A display failure is only logged; the AdMob banner listener is not told about it.
     */
    override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {
        Logger.log(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Logger.log(TAG, "onAdDisplayed() called with: ad = $ad")
        bannerListener.onAdOpened()
    }

    override fun onAdExpanded(ad: MaxAd) {
        Logger.log(TAG, "onAdExpanded() called with: ad = $ad")
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.log(TAG, "onAdHidden() called with: ad = $ad")
        bannerListener.onAdClosed()
    }

    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {
        Logger.log(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
        // Copies the MAX error code and message into an AdError with the fixed domain undefined.
        bannerListener.onAdFailedToLoad(AdError(error.code, error.message, "undefined"))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Logger.log(TAG, "onAdLoaded() called with: ad = $ad")
        // AdMob receives the view stored at construction, so it must be the MaxAdView that this
        // listener is attached to.
        bannerListener.onAdLoaded(adView)
    }
}
