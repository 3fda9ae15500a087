package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobInterstitialFactory implements Factory<AdMobInterstitial> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AdMobRevenueListener> adMobProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AdMobInterstitialFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.adMobProvider = adMobProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdMobInterstitial get() {
    return provideAdMobInterstitial(dataStoreProvider.get(), adMobProvider.get(), analyticsProvider.get());
  }

  public static AdMobInterstitialFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AdMobInterstitialFactory(dataStoreProvider, adMobProvider, analyticsProvider);
  }

  public static AdMobInterstitial provideAdMobInterstitial(AdConfig dataStore,
      AdMobRevenueListener adMob, PlanktonAnalytics analytics) {
    return AdProvidersModule.INSTANCE.provideAdmobInterstitialAd(dataStore, adMob, analytics);
  }
}
