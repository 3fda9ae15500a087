/*
 * Supplies an AppLovinRewardedAd from the ad config, the AppLovin revenue listener and
 * PlanktonAnalytics by delegating to AdProvidersModule's AppLovin rewarded method. The providers
 * are stored once and read again on every get call, so each request builds its ad from freshly
 * resolved dependencies.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinRewardedFactory implements Factory<AppLovinRewardedAd> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AppLovinRevenueListener> revenueListenerProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AppLovinRewardedFactory(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppLovinRewardedAd get() {
    // Config, listener and analytics are resolved in that order, matching the parameter order of
    // provideAppLovinRewarded.
    return provideAppLovinRewarded(adConfigProvider.get(), revenueListenerProvider.get(), analyticsProvider.get());
  }

  public static AppLovinRewardedFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AppLovinRewardedFactory(adConfigProvider, revenueListenerProvider, analyticsProvider);
  }

  public static AppLovinRewardedAd provideAppLovinRewarded(AdConfig adConfig,
      AppLovinRevenueListener revenueListener, PlanktonAnalytics analytics) {
    // The module's return value is not checked for null before it reaches the caller.
    return AdProvidersModule.INSTANCE.provideAppLovinRewardedAd(adConfig, revenueListener, analytics);
  }
}
