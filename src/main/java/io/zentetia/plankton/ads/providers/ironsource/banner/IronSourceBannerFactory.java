package io.zentetia.plankton.ads.providers.ironsource.banner;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceBannerFactory implements Factory<IronSourceBannerAd> {
  public final Provider<AdConfig> dataProvider;

  public IronSourceBannerFactory(Provider<AdConfig> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public IronSourceBannerAd get() {
    return newInstance(dataProvider.get());
  }

  public static IronSourceBannerFactory create(Provider<AdConfig> dataProvider) {
    return new IronSourceBannerFactory(dataProvider);
  }

  public static IronSourceBannerAd newInstance(AdConfig data) {
    return new IronSourceBannerAd(data);
  }
}
