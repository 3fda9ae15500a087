package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobBannerFactory implements Factory<AdMobBannerAd> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AdMobRevenueListener> adMobProvider;

  public AdMobBannerFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.adMobProvider = adMobProvider;
  }

  @Override
  public AdMobBannerAd get() {
    return provideAdMobBanner(dataStoreProvider.get(), adMobProvider.get());
  }

  public static AdMobBannerFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    return new AdMobBannerFactory(dataStoreProvider, adMobProvider);
  }

  public static AdMobBannerAd provideAdMobBanner(AdConfig dataStore,
      AdMobRevenueListener adMob) {
    return AdProvidersModule.INSTANCE.provideAdmobBannerAd(dataStore, adMob);
  }
}
