package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinRewardedFactory implements Factory<AppLovinRewardedAd> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AppLovinRevenueListener> appLovinProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AppLovinRewardedFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.appLovinProvider = appLovinProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppLovinRewardedAd get() {
    return provideAppLovinRewarded(dataStoreProvider.get(), appLovinProvider.get(), analyticsProvider.get());
  }

  public static AppLovinRewardedFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AppLovinRewardedFactory(dataStoreProvider, appLovinProvider, analyticsProvider);
  }

  public static AppLovinRewardedAd provideAppLovinRewarded(AdConfig dataStore,
      AppLovinRevenueListener appLovin, PlanktonAnalytics analytics) {
    return AdProvidersModule.INSTANCE.provideAppLovinRewardedAd(dataStore, appLovin, analytics);
  }
}
