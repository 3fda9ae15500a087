package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinInterstitialFactory implements Factory<AppLovinInterstitialAd> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AppLovinRevenueListener> appLovinProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AppLovinInterstitialFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.appLovinProvider = appLovinProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppLovinInterstitialAd get() {
    return provideAppLovinInterstitial(dataStoreProvider.get(), appLovinProvider.get(), analyticsProvider.get());
  }

  public static AppLovinInterstitialFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AppLovinInterstitialFactory(dataStoreProvider, appLovinProvider, analyticsProvider);
  }

  public static AppLovinInterstitialAd provideAppLovinInterstitial(AdConfig dataStore,
      AppLovinRevenueListener appLovin, PlanktonAnalytics analytics) {
    return AdProvidersModule.INSTANCE.provideAppLovinInterstitialAd(dataStore, appLovin, analytics);
  }
}
