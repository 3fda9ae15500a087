/*
 * Loads and shows a single AdMob app open ad and reports each stage to Unity under the "AppOpen"
 * name. load() reports an already held ad as loaded again; otherwise it requests a portrait ad on
 * the UI thread. A successful load stores the ad and attaches the revenue and full-screen
 * callbacks. show() displays the held ad or reports "ad_null", and once the ad has shown the
 * reference is cleared, so the next load fetches a new one.
 */
package io.zentetia.plankton.ads.providers.admob.appopen

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import utils.Utils

/**
 * [AdMobAppOpenAd] handles AdMob app open ads.
 */
class AdMobAppOpenAd(
    private val unitId: String,
    private val revenueListener: AdMobRevenueListener
) : AdLifecycle {
  /**
   * Non-null only while a loaded ad has not yet been shown; it is cleared on load failure and
   * after showing.
   */
  private var appOpenAd: AppOpenAd? = null

  override fun load() {
    // Avoids a second request while an unshown ad is held, but Unity still receives a loaded
    // event.
    if (appOpenAd != null) {
      UnityMessenger.AdCallbacks.onAdLoaded("AppOpen")
      return
    }

    val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
      object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
          appOpenAd = null
          Utils.logError(TAG, "OnAdFailedToLoad", loadAdError)
          UnityMessenger.AdCallbacks.onAdFailedToLoad("AppOpen")
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
          this@AdMobAppOpenAd.appOpenAd = appOpenAd
          setupCallbacks()
          UnityMessenger.AdCallbacks.onAdLoaded("AppOpen")
        }
      }

    Utils.currentActivity().runOnUiThread {
      // The request uses the application context and always asks for portrait orientation.
      AppOpenAd.load(Utils.currentActivity().application, unitId, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback)
    }
  }

  override fun show(activity: Activity) {
    appOpenAd?.let {
      activity.runOnUiThread {
        // The field is read again inside the runnable: if it was cleared before the runnable ran,
        // nothing is shown and no failure is reported.
        appOpenAd?.show(activity)
      }
    } ?: run {
      Logger.log(TAG, "The appOpen ad is not loaded yet.")
      UnityMessenger.AdCallbacks.onAdFailedToShow("AppOpen", "ad_null")
    }
  }

  private fun setupCallbacks() {
    // The revenue listener is shared, so setting its format here tags paid events from this ad as
    // app open.
    revenueListener.adFormat = AdType.AppOpen
    appOpenAd?.onPaidEventListener = revenueListener
    appOpenAd?.fullScreenContentCallback =
      object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
          UnityMessenger.AdCallbacks.onAdClosed("AppOpen")
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
          Utils.logError(TAG, "OnAdFailedToShow", adError)
          UnityMessenger.AdCallbacks.onAdFailedToShow("AppOpen", "admob_failure")
        }

        override fun onAdImpression() {
          Logger.log(TAG, "onAdImpression() called")
        }

        override fun onAdShowedFullScreenContent() {
          // This must run before the field is cleared below, since both the ad source and the
          // Unity event read responseInfo from it.
          revenueListener.setAdSource(appOpenAd?.responseInfo?.mediationAdapterClassName)
          UnityMessenger.AdCallbacks.onAdShowed("AppOpen", appOpenAd?.responseInfo)
          // Clearing the field after showing makes the next load() request a new ad rather than
          // replaying the one already shown.
          appOpenAd = null
        }
      }
  }

  companion object {
    private const val TAG: String = "AdMobAppOpen"
  }
}
