/*
 * Manages one IronSource banner for the current activity and forwards its events to Unity. When
 * the object is constructed, it registers an activity callback. The first created activity then
 * starts the SDK for banners, builds the banner and its listener, and adds the banner to the
 * container. load rebuilds a destroyed banner before asking IronSource to fill it, and hide
 * destroys the banner and empties the container. Because banner is lateinit, calling load or hide
 * before init throws.
 */
package io.zentetia.plankton.ads.providers.ironsource.banner

import android.app.Activity
import android.widget.RelativeLayout
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.callback.ActivityCallback
import io.zentetia.plankton.internal.data.AdConfig
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import utils.Utils

class IronSourceBannerAd @Inject constructor(
    private val adConfig: AdConfig
) : BannerAd {

    companion object {
        const val TAG = "IronSourceBanner"
        const val MEDIATION_NAME = "ironsource_mediation"
    }

    /**
     * init sets this flag itself, so both the callback and any direct call to init mark the SDK as
     * started.
     */
    private val initialized = AtomicBoolean(false)
    private lateinit var banner: IronSourceBannerLayout
    /**
     * The banner is added to this layout only if setLayout gave one before init or before load
     * rebuilds the banner. A null layout leaves the banner unattached.
     */
    private var container: RelativeLayout? = null

    init {
        PlanktonApplication.instance.addCallback(object : ActivityCallback {
            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityCreated(activity: Activity) {
                // Only the first activity creation after construction starts the SDK. Later
                // activities reuse the existing banner.
                if (initialized.get()) return
                init(activity)
            }
        })
    }

    fun init(activity: Activity) {
        initialized.set(true)
        IronSource.init(activity, adConfig.ironSourceKey, IronSource.AD_UNIT.BANNER)
        banner = createBanner()
        attachListener()
        createLayout(Utils.currentActivity())
        container?.addView(banner)
    }

    private fun attachListener() {
        banner.bannerListener = object : BannerListener {
            override fun onBannerAdLoaded() {
                UnityMessenger.AdCallbacks.onAdLoaded("Banner")
            }

            override fun onBannerAdLeftApplication() {
                Logger.log(TAG, "onBannerAdLeftApplication() called")
            }

            override fun onBannerAdClicked() {
                Logger.log(TAG, "onAdClicked() called")
            }

            override fun onBannerAdScreenDismissed() {
                UnityMessenger.AdCallbacks.onAdClosed("Banner")
            }

            override fun onBannerAdScreenPresented() {
                UnityMessenger.AdCallbacks.sendAdShowed("Banner", MEDIATION_NAME, null)
            }

            override fun onBannerAdLoadFailed(error: IronSourceError) {
                // The view is removed on the UI thread, so a failed load leaves no empty banner on
                // screen.
                Utils.currentActivity().runOnUiThread {
                    container?.removeAllViews()
                }
                Logger.log(TAG, "Failed to load banner: $error")
                UnityMessenger.AdCallbacks.onAdFailedToLoad("Banner")
            }
        }
    }

    private fun createBanner(): IronSourceBannerLayout = IronSource.createBanner(Utils.currentActivity(), ISBannerSize.BANNER)

    override fun setLayout(layout: RelativeLayout?) {
        container = layout
    }

    override fun getLayout(): RelativeLayout? {
        return container
    }

    override fun load() {
        // After hide destroys the banner, load makes a new one with a new listener and adds it to
        // the container before loading.
        if (banner.isDestroyed) {
            banner = createBanner()
            attachListener()
            Utils.currentActivity().runOnUiThread { container?.addView(banner) }
        }
        IronSource.loadBanner(banner, adConfig.bannerZoneId)
    }

    override fun hide() {
        Logger.log(TAG, "hide() called")
        // Destroying the banner is what makes the next load rebuild it.
        IronSource.destroyBanner(banner)
        Utils.currentActivity().runOnUiThread { container?.removeAllViews() }
    }
}
