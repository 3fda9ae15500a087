/*
 * Builds the ad objects for each format, and the mediation manager, from the ad settings in the
 * runtime config. provideAdConfig hands every other provider the same AdConfig, taken from
 * RuntimeInfoManager's config. Each ad provider reads one zone id and returns null when that id is
 * null or empty, so consumers of these nullable types must handle a missing ad. Banner,
 * interstitial and rewarded share one zone id across the AdMob, AppLovin and TapsellPlus objects,
 * while app-open and rewarditial exist only for AdMob. Every binding is @Singleton, so each object
 * is built once per component.
 */
package io.zentetia.plankton.internal.module

import dagger.Module
import dagger.Provides
import io.zentetia.plankton.ads.providers.MediationManager
import io.zentetia.plankton.ads.providers.ProviderFactory
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener
import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd
import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial
import io.zentetia.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdConfig
import io.zentetia.plankton.internal.manager.RuntimeInfoManager
import javax.inject.Singleton

@Module
object AdProvidersModule {

    /**
     * Because this is singleton-scoped, the AdConfig is read the first time it is requested, and
     * later providers never see a replacement of runtimeInfoManager.config.
     */
    @Provides
    @Singleton
    fun provideAdConfig(runtimeInfoManager: RuntimeInfoManager): AdConfig {
        return runtimeInfoManager.config.adConfig
    }

    @Provides
    @Singleton
    fun provideAdmobBannerAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobBannerAd? {
        // The same bannerZoneId also feeds the AppLovin and TapsellPlus banners below, so one
        // empty value, such as "", makes all three banner bindings null.
        val zoneId = adConfig.bannerZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AdMobBannerAd(zoneId, revenueListener)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAdmobRewardedInterstitialAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobRewardedInterstitial? {
        // Only AdMob gets a rewarditial object, and it has no analytics dependency, unlike the
        // AdMob interstitial and rewarded ads.
        val zoneId = adConfig.rewarditialZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AdMobRewardedInterstitial(zoneId, revenueListener)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAdmobAppOpenAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener
    ): AdMobAppOpenAd? {
        // An app-open ad is built only for AdMob, so a null or empty appOpenZoneId leaves no
        // app-open ad at all.
        val zoneId = adConfig.appOpenZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AdMobAppOpenAd(zoneId, revenueListener)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAdmobRewardedAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener,
        planktonAnalytics: PlanktonAnalytics
    ): AdMobRewarded? {
        // rewardedZoneId is shared with the TapsellPlus and AppLovin rewarded providers, so each
        // rewarded network receives the identical id string.
        val zoneId = adConfig.rewardedZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AdMobRewarded(zoneId, revenueListener, planktonAnalytics)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideTapsellPlusRewardedAd(
        adConfig: AdConfig
    ): TapsellPlusRewarded? {
        // TapsellPlus objects get only the zone id, with no revenue listener or analytics.
        val zoneId = adConfig.rewardedZoneId
        return if (!zoneId.isNullOrEmpty()) {
            TapsellPlusRewarded(zoneId)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAdmobInterstitialAd(
        adConfig: AdConfig,
        revenueListener: AdMobRevenueListener,
        planktonAnalytics: PlanktonAnalytics
    ): AdMobInterstitial? {
        // interstitialZoneId is also read by the TapsellPlus and AppLovin interstitial providers.
        val zoneId = adConfig.interstitialZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AdMobInterstitial(zoneId, revenueListener, planktonAnalytics)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAppLovinRewardedAd(
        adConfig: AdConfig,
        revenueListener: AppLovinRevenueListener,
        planktonAnalytics: PlanktonAnalytics
    ): AppLovinRewardedAd? {
        val zoneId = adConfig.rewardedZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AppLovinRewardedAd(zoneId, revenueListener, planktonAnalytics)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAppLovinBannerAd(
        adConfig: AdConfig,
        revenueListener: AppLovinRevenueListener
    ): AppLovinBannerAd? {
        val zoneId = adConfig.bannerZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AppLovinBannerAd(zoneId, revenueListener)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideTapsellPlusInterstitialAd(
        adConfig: AdConfig
    ): TapsellPlusInterstitial? {
        val zoneId = adConfig.interstitialZoneId
        return if (!zoneId.isNullOrEmpty()) {
            TapsellPlusInterstitial(zoneId)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideAppLovinInterstitialAd(
        adConfig: AdConfig,
        revenueListener: AppLovinRevenueListener,
        planktonAnalytics: PlanktonAnalytics
    ): AppLovinInterstitialAd? {
        val zoneId = adConfig.interstitialZoneId
        return if (!zoneId.isNullOrEmpty()) {
            AppLovinInterstitialAd(zoneId, revenueListener, planktonAnalytics)
        } else {
            null
        }
    }

    @Provides
    @Singleton
    fun provideTapsellPlusBannerAd(
        adConfig: AdConfig
    ): TapsellPlusBanner? {
        val zoneId = adConfig.bannerZoneId
        return if (!zoneId.isNullOrEmpty()) {
            TapsellPlusBanner(zoneId)
        } else {
            null
        }
    }

    /**
     * Unlike the ad providers this binding is never null: MediationManager is built even when
     * every zone id is empty, and it gets both the factory and the same AdConfig.
     */
    @Provides
    @Singleton
    fun provideMediationProvider(
        mediationProviderFactory: ProviderFactory,
        adConfig: AdConfig
    ): MediationManager {
        return MediationManager(mediationProviderFactory, adConfig)
    }
}
