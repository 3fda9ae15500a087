package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinBannerFactory implements Factory<AppLovinBannerAd> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AppLovinRevenueListener> appLovinProvider;

  public AppLovinBannerFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.appLovinProvider = appLovinProvider;
  }

  @Override
  public AppLovinBannerAd get() {
    return provideAppLovinBanner(dataStoreProvider.get(), appLovinProvider.get());
  }

  public static AppLovinBannerFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AppLovinRevenueListener> appLovinProvider) {
    return new AppLovinBannerFactory(dataStoreProvider, appLovinProvider);
  }

  public static AppLovinBannerAd provideAppLovinBanner(AdConfig dataStore,
      AppLovinRevenueListener appLovin) {
    return AdProvidersModule.INSTANCE.provideAppLovinBannerAd(dataStore, appLovin);
  }
}
