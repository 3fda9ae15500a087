package io.zentetia.plankton.ads.providers.ironsource.interstitial;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceInterstitialFactory implements Factory<IronSourceInterstitialAd> {
  public final Provider<AdConfig> dataProvider;

  public IronSourceInterstitialFactory(Provider<AdConfig> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public IronSourceInterstitialAd get() {
    return newInstance(dataProvider.get());
  }

  public static IronSourceInterstitialFactory create(Provider<AdConfig> dataProvider) {
    return new IronSourceInterstitialFactory(dataProvider);
  }

  public static IronSourceInterstitialAd newInstance(AdConfig data) {
    return new IronSourceInterstitialAd(data);
  }
}
