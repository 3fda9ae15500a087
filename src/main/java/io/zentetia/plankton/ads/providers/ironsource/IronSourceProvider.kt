/*
 * Exposes IronSource banner, interstitial and rewarded ads through the MediationProvider
 * interface. Each getter resolves its Dagger Lazy on access, so an ad object is only built when
 * first asked for. Rewarded interstitial and app-open formats are null, which means this provider
 * does not offer them.
 */
package io.zentetia.plankton.ads.providers.ironsource

import dagger.Lazy
import io.zentetia.plankton.ads.providers.MediationProvider
import io.zentetia.plankton.ads.providers.ironsource.banner.IronSourceBannerAd
import io.zentetia.plankton.ads.providers.ironsource.interstitial.IronSourceInterstitialAd
import io.zentetia.plankton.ads.providers.ironsource.rewarded.IronSourceRewardedAd
import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.ads.types.FullScreenAd
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Mediation provider for IronSource.
 */
@Singleton
class IronSourceProvider @Inject constructor(
    private val bannerLazy: Lazy<IronSourceBannerAd>,
    private val interstitialLazy: Lazy<IronSourceInterstitialAd>,
    private val rewardedLazy: Lazy<IronSourceRewardedAd>
    ) : MediationProvider {
    companion object {
        const val TAG = "IronSourceMediationProvider"
    }

    /**
     * Does nothing. The banner starts the IronSource SDK itself from an activity callback.
     */
    override fun initialize() {
    }

    override val banner: BannerAd
        get() = bannerLazy.get()

    override val interstitial: AdNetwork
        get() = interstitialLazy.get()

    override val rewarded: AdSdk
        get() = rewardedLazy.get()

    override val rewardedInterstitial: FullScreenAd? = null

    override val appOpen: AdLifecycle? = null
}
