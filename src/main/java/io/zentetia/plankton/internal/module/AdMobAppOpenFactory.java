package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobAppOpenFactory implements Factory<AdMobAppOpenAd> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AdMobRevenueListener> adMobProvider;

  public AdMobAppOpenFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.adMobProvider = adMobProvider;
  }

  @Override
  public AdMobAppOpenAd get() {
    return provideAdMobAppOpenAd(dataStoreProvider.get(), adMobProvider.get());
  }

  public static AdMobAppOpenFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    return new AdMobAppOpenFactory(dataStoreProvider, adMobProvider);
  }

  public static AdMobAppOpenAd provideAdMobAppOpenAd(AdConfig dataStore,
      AdMobRevenueListener adMob) {
    return AdProvidersModule.INSTANCE.provideAdmobAppOpenAd(dataStore, adMob);
  }
}
