/*
 * Supplies an AdMobRewardedInterstitial from the ad config and the AdMob revenue listener only;
 * unlike the AdMob rewarded and interstitial factories, it takes no PlanktonAnalytics. get
 * resolves both providers on each call and hands them to AdProvidersModule, keeping no instance
 * between calls.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobRewardedInterstitialFactory implements Factory<AdMobRewardedInterstitial> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> revenueListenerProvider;

  public AdMobRewardedInterstitialFactory(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
  }

  @Override
  public AdMobRewardedInterstitial get() {
    // The config is resolved before the listener, and a fresh pair is fetched for every request.
    return provideAdMobRewardedInterstitial(adConfigProvider.get(), revenueListenerProvider.get());
  }

  public static AdMobRewardedInterstitialFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    return new AdMobRewardedInterstitialFactory(adConfigProvider, revenueListenerProvider);
  }

  public static AdMobRewardedInterstitial provideAdMobRewardedInterstitial(AdConfig adConfig,
      AdMobRevenueListener revenueListener) {
    // The module's return value passes through without a null check.
    return AdProvidersModule.INSTANCE.provideAdmobRewardedInterstitialAd(adConfig, revenueListener);
  }
}
