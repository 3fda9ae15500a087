/*
 * Manages one adaptive anchored AdMob banner in a host RelativeLayout given through setLayout, and
 * reports load, show, close and failure to Unity under "Banner". Each load() first removes any
 * current view through hide(), then builds a new AdView sized from the container width, attaches
 * listeners and requests an ad on the UI thread. A loaded ad is placed at once through
 * showBannerView, while a load failure destroys and drops the view. hide() clears the field at
 * once but clears the banner and destroys the view later on the UI thread.
 */
package io.zentetia.plankton.ads.providers.admob.banner

import android.util.DisplayMetrics
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

class AdMobBannerAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener,
) : BannerAd {

  /**
   * The current banner view; it is null before any load and after hide() or a load failure.
   */
  private var adView: AdView? = null
  /**
   * The host layout from setLayout; while it is null, sizing falls back to the display width.
   */
  private var container: RelativeLayout? = null

  /**
   * Compute the adaptive ad size from the container width, or the display width if the container has none.
   */
  private fun computeAdSize() : AdSize {
    Logger.log(TAG, "Getting Ad size...")
    
    // Read the display metrics to convert pixels to dp.
    val windowManager =Utils.currentActivity().windowManager
    val display = windowManager.defaultDisplay
    val outMetrics = DisplayMetrics()
    // Fills outMetrics with the display width in pixels and its density, which is used to convert
    // pixels to dp.
    display.getMetrics(outMetrics)

    val displayDensity = outMetrics.density
    Logger.log(TAG, "density: $displayDensity")

    var adWidthPixels = container?.width?.toFloat()
    Logger.log(TAG, "Width Px(bannerContainer): $adWidthPixels")

    // If the container hasn't been laid out, default to the full screen width.
    if (adWidthPixels == 0f || adWidthPixels == null) {
      adWidthPixels = outMetrics.widthPixels.toFloat()
    }
    Logger.log(TAG, "Width Px(phone display): $adWidthPixels")

    // Calculate the ad width in DP.
    val adWidth = (adWidthPixels / displayDensity).toInt()
    Logger.log(TAG, "Ad Width: $adWidth")
    
    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Utils.currentActivity(), adWidth)
  }

  override fun getLayout(): RelativeLayout? {
    return container
  }

  override fun setLayout(layout: RelativeLayout?) {
    container = layout
  }

  override fun load() {
    if (adView != null) {
      // Any existing banner is removed and destroyed first, so only one AdView is held at a time.
      hide()
    }

    adView = AdView(Utils.currentActivity().application).apply {
      adUnitId = unitId
      // The size is computed from the container as it is at the moment of this call.
      adSize = computeAdSize()
    }

    setupAdListener()

    Utils.currentActivity().runOnUiThread {
      // hide() may clear the field before this runnable runs; in that case it is reported as a
      // load failure with no error object.
      adView?.loadAd(AdRequest.Builder().build()) ?: run {
        handleLoadFailure()
      }
    }
  }

  private fun setupAdListener() {
    revenueListener.adFormat = AdType.Banner
    adView?.onPaidEventListener = revenueListener
    adView?.adListener =
      object : AdListener() {
        override fun onAdClicked() {
          Logger.log(TAG, "onAdClicked() called")
        }

        override fun onAdClosed() {
          UnityMessenger.AdCallbacks.onAdClosed("Banner")
          // Closing the ad also removes and destroys the banner view.
          hide()
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
          handleLoadFailure(adError)
        }

        override fun onAdImpression() {
          UnityMessenger.AdCallbacks.onAdShowed("Banner", adView?.responseInfo)
          // The ad source is taken from the response info only once an impression occurs.
          revenueListener.setAdSource(adView?.responseInfo?.mediationAdapterClassName)
        }

        override fun onAdLoaded() {
          UnityMessenger.AdCallbacks.onAdLoaded("Banner")
          // There is no separate show step, because a loaded banner is displayed as soon as its
          // loaded event arrives.
          showAdView()
        }

        override fun onAdOpened() {
          Logger.log(TAG, "onAdOpened() called")
        }
      }
  }

  private fun handleLoadFailure(adError: AdError? = null) {
    // The view is destroyed before the reference is dropped, so a failed view is not left alive.
    adView?.destroy()
    adView = null
    
    Utils.logError(TAG, "OnAdFailedToLoad", adError)
    UnityMessenger.AdCallbacks.onAdFailedToLoad("Banner")
  }

  override fun hide() {
    Logger.log(TAG, "hideAd() called")
    // The view is captured before the field is cleared, so a load() that runs right after creates
    // its new view in the field, while the later runnable destroys only the old one.
    val hiddenView = adView
    adView = null
    Utils.currentActivity().runOnUiThread {
      clearBanner()
      hiddenView?.destroy()
    }
  }

  private fun showAdView() {
    adView?.let {
      showBannerView(it)
    } ?: run {
      // This is reached when the field was cleared, for example by hide(), before the loaded event
      // arrived.
      UnityMessenger.AdCallbacks.onAdFailedToShow("Banner", "ad_null")
    }
  }

  companion object {
    private const val TAG: String = "AdMobBanner"
  }
}
