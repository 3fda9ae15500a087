/*
 * Relays AppLovin MAX rewarded-ad events into AdMob mediation callbacks. A successful MAX load
 * hands the adapter to the AdMob load callback, which returns the per-ad callback kept in
 * rewardedAdCallback. Later display, click, video and reward events go through that stored
 * callback and are dropped while it is still null. A load failure goes to the load callback
 * instead.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardItem
import io.zentetia.plankton.internal.helper.Logger

/**
 * [MaxRewardedAdapterListener] is the listener class for [MaxRewardedAd] and relays callbacks
 * from AppLovin to AdMob Mediation.
 */
class MaxRewardedAdapterListener(
    private val maxRewardedAdapter: MaxRewardedAdapter,
    private val callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
) : MaxRewardedAdListener {

  /**
   * Null until onAdLoaded runs; the private setter means only a successful load assigns it, though
   * other code can read it.
   */
  var rewardedAdCallback: MediationRewardedAdCallback? = null
    private set

  override fun onAdLoaded(ad: MaxAd) {
    Logger.log(TAG, "onAdLoaded() called with: ad = $ad")
    // The adapter itself is passed as the MediationRewardedAd, and the callback returned here is
    // the one every later show-time event reports into.
    rewardedAdCallback = callback.onSuccess(maxRewardedAdapter)
  }

  override fun onAdDisplayed(ad: MaxAd) {
    Logger.log(TAG, "onAdDisplayed() called with: ad = $ad")
    rewardedAdCallback?.onAdOpened()
    // MAX reports a single display event, so it is forwarded as both the ad opening and the
    // impression.
    rewardedAdCallback?.reportAdImpression()
  }

  override fun onAdHidden(ad: MaxAd) {
    Logger.log(TAG, "onAdHidden() called with: ad = $ad")
    rewardedAdCallback?.onAdClosed()
  }

  override fun onAdClicked(ad: MaxAd) {
    Logger.log(TAG, "onAdClicked() called with: ad = $ad")
    rewardedAdCallback?.reportAdClicked()
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    Logger.log(TAG, "onAdLoadFailed() called with: adUnitId = $adUnitId, error = $error")
    // No per-ad callback exists before a load succeeds, so the failure goes to the load callback,
    // keeping the MAX error code and message.
    callback.onFailure(AdError(error.code, error.message, "undefined"))
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    Logger.log(TAG, "onAdDisplayFailed() called with: ad = $ad, error = $error")
    rewardedAdCallback?.onAdFailedToShow(AdError(error.code, error.message, "undefined"))
  }

  override fun onRewardedVideoStarted(ad: MaxAd?) {
    Logger.log(TAG, "onRewardedVideoStarted() called with: ad = $ad")
    rewardedAdCallback?.onVideoStart()
  }

  override fun onRewardedVideoCompleted(ad: MaxAd?) {
    Logger.log(TAG, "onRewardedVideoCompleted() called with: ad = $ad")
    rewardedAdCallback?.onVideoComplete()
  }

  override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
    Logger.log(TAG, "onUserRewarded() called with: ad = $ad, reward = $reward")
    // The MAX reward's own details are not carried over; AdMob always receives its default reward
    // item.
    rewardedAdCallback?.onUserEarnedReward(RewardItem.DEFAULT_REWARD)
  }

  companion object {
    /**
     * Tag will be printed to logcat. Use this tag to filter your integration logs.
     */
    private const val TAG: String = "MaxRewardedAdapterListener"
  }
}
