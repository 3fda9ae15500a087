/*
 * Relays MaxAdListener events for an interstitial to an AdMob custom-event interstitial listener:
 * loaded, load failed, displayed as opened, hidden as closed, and clicked. Unlike the banner
 * relay, load success carries no view, and this class implements no revenue callback.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import io.zentetia.plankton.internal.helper.Logger

class MaxInterstitialAdapterListener(
    private val interstitialListener: CustomEventInterstitialListener,
) : MaxAdListener {
    companion object {
        private const val TAG = "MaxInterstitialAdapterListener"
    }

    override fun onAdClicked(ad: MaxAd) {
        Logger.log(TAG, "onAdClicked() called with: ad = $ad")
        interstitialListener.onAdClicked()
    }

    override fun onAdDisplayFailed(
        ad: MaxAd,
        error: MaxError,
    ) {
        Logger.log(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
        // do nothing
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Logger.log(TAG, "onAdDisplayed() called with: ad = $ad")
        interstitialListener.onAdOpened()
    }

    override fun onAdHidden(ad: MaxAd) {
        Logger.log(TAG, "onAdHidden() called with: ad = $ad")
        // Hidden is reported as closed, so AdMob sees the ad end only when MAX hides it.
        interstitialListener.onAdClosed()
    }

    override fun onAdLoadFailed(
        adUnitId: String,
        error: MaxError,
    ) {
        Logger.log(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
        // The MAX code and message become an AdError whose domain is the fixed string undefined.
        interstitialListener.onAdFailedToLoad(AdError(error.code, error.message, "undefined"))
    }

    override fun onAdLoaded(ad: MaxAd) {
        Logger.log(TAG, "onAdLoaded() called with: ad = $ad")
        interstitialListener.onAdLoaded()
    }
}
