/*
 * Acts as a Google Mobile Ads mediation adapter that serves AppLovin MAX rewarded ads. initialize
 * reports success at once without reading the configs. loadRewardedAd takes the ad unit id from
 * the server parameter named parameter, builds and loads the MAX ad on the UI thread, and keeps it
 * for showAd. MaxAdapterInitializer.initialize has to run first, because loading reads its
 * revenueListener.
 */
package io.zentetia.plankton.ads.providers.admob.adapters.max

import android.content.Context
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import io.zentetia.plankton.internal.helper.Logger
import utils.Utils

class MaxRewardedAdapter : Adapter(), MediationRewardedAd {
    companion object {
        private const val TAG = "MaxRewardedAdapter"
        private const val PARAMETER_KEY = "parameter"
    }

    private var rewardedAd: MaxRewardedAd? = null
    private var listener: MaxRewardedAdapterListener? = null

    override fun getSDKVersionInfo(): VersionInfo {
        // Both version methods report the AppLovin SDK version, for example 12.4.1 gives
        // VersionInfo(12, 4, 1). Any segments after the third are ignored.
        val splitVersion = AppLovinSdk.VERSION.split(".")
        return VersionInfo(
            splitVersion[0].toInt(),
            splitVersion[1].toInt(),
            splitVersion[2].toInt(),
        )
    }

    override fun getVersionInfo(): VersionInfo {
        val splitVersion = AppLovinSdk.VERSION.split(".")
        return VersionInfo(
            splitVersion[0].toInt(),
            splitVersion[1].toInt(),
            splitVersion[2].toInt(),
        )
    }

    override fun initialize(
        context: Context,
        initializationCompleteCallback: InitializationCompleteCallback,
        configs: MutableList<MediationConfiguration>,
    ) {
        initializationCompleteCallback.onInitializationSucceeded()
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        adLoadCallback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
    ) {
        val adUnitId = adConfiguration.serverParameters.getString(PARAMETER_KEY)
        val androidActivity = Utils.currentActivity()

        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise. So loading can start after this method returns, and rewardedAd stays unset
        // until then.
        androidActivity.runOnUiThread {
            val ad = MaxRewardedAd.getInstance(adUnitId, androidActivity)
            // The listener receives adLoadCallback and is kept so that showAd can reach its
            // rewardedAdCallback.
            ad.setListener(MaxRewardedAdapterListener(this, adLoadCallback).also { listener = it })
            ad.setRevenueListener(MaxAdapterInitializer.revenueListener)

            ad.loadAd()

            rewardedAd = ad
        }
    }

    override fun showAd(context: Context) {
        // isReady stays false until MAX has finished loading, and the safe call treats a missing
        // ad as not ready.
        if (rewardedAd?.isReady == true) {
            rewardedAd?.showAd()
        } else {
            Logger.log(TAG, "The rewarded ad is not loaded yet")
            // The failure goes out with code 0 and domain undefined. If the listener or its
            // callback is null, nothing is reported beyond the log.
            listener?.rewardedAdCallback?.onAdFailedToShow(AdError(0, "The rewarded ad is not loaded yet", "undefined"))
        }
    }
}
