package io.zentetia.plankton.ads.providers

import io.zentetia.plankton.ads.types.AdLifecycle
import io.zentetia.plankton.ads.types.AdNetwork
import io.zentetia.plankton.ads.types.AdSdk
import io.zentetia.plankton.ads.types.BannerAd
import io.zentetia.plankton.ads.types.FullScreenAd

/**
 * Provides methods to interact with a third-party Mediation SDKs.
 */
interface MediationProvider {

    /**
     * Initializes the Mediation Provider.
     */
    fun initialize()

    /** Provides access to the rewarded advertisement module. */
    val rewarded: AdSdk?

    /** Provides access to the interstitial advertisement module. */
    val interstitial: AdNetwork?

    /** Provides access to the rewarded interstitial advertisement module. */
    val rewardedInterstitial: FullScreenAd?
        get() = null

    /** Provides access to the app open advertisement module. */
    val appOpen: AdLifecycle?
        get() = null

    /** Provides access to the banner advertisement module. */
    val banner: BannerAd?
}
