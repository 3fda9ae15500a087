package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobRewardedFactory implements Factory<AdMobRewarded> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AdMobRevenueListener> adMobProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AdMobRewardedFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.adMobProvider = adMobProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdMobRewarded get() {
    return provideAdMobRewarded(dataStoreProvider.get(), adMobProvider.get(), analyticsProvider.get());
  }

  public static AdMobRewardedFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AdMobRewardedFactory(dataStoreProvider, adMobProvider, analyticsProvider);
  }

  public static AdMobRewarded provideAdMobRewarded(AdConfig dataStore,
      AdMobRevenueListener adMob, PlanktonAnalytics analytics) {
    return AdProvidersModule.INSTANCE.provideAdmobRewardedAd(dataStore, adMob, analytics);
  }
}
