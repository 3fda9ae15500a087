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
    private val banner: Lazy<IronSourceBannerAd>,
    private val interstitial: Lazy<IronSourceInterstitialAd>,
    private val rewarded: Lazy<IronSourceRewardedAd>
    ) : MediationProvider {
    companion object {
        const val TAG = "IronSourceMediationProvider"
    }

    override fun initialize() {
    }

    override fun getBanner(): BannerAd {
        return banner.get()
    }

    override fun getInterstitial(): AdNetwork {
        return interstitial.get()
    }

    override fun getRewarded(): AdSdk {
        return rewarded.get()
    }

    override fun getRewardedInterstitial(): FullScreenAd? = null

    override fun getAppOpen(): AdLifecycle? = null
}
