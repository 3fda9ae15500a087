package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobRewardedInterstitialFactory implements Factory<AdMobRewardedInterstitial> {
  public final Provider<AdConfig> dataStoreProvider;

  public final Provider<AdMobRevenueListener> adMobProvider;

  public AdMobRewardedInterstitialFactory(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.adMobProvider = adMobProvider;
  }

  @Override
  public AdMobRewardedInterstitial get() {
    return provideAdMobRewardedInterstitial(dataStoreProvider.get(), adMobProvider.get());
  }

  public static AdMobRewardedInterstitialFactory create(Provider<AdConfig> dataStoreProvider,
      Provider<AdMobRevenueListener> adMobProvider) {
    return new AdMobRewardedInterstitialFactory(dataStoreProvider, adMobProvider);
  }

  public static AdMobRewardedInterstitial provideAdMobRewardedInterstitial(AdConfig dataStore,
      AdMobRevenueListener adMob) {
    return AdProvidersModule.INSTANCE.provideAdmobRewardedInterstitialAd(dataStore, adMob);
  }
}
