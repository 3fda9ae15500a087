package io.zentetia.plankton.ads.providers.ironsource.rewarded;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceRewardedFactory implements Factory<IronSourceRewardedAd> {
  public final Provider<AdConfig> dataProvider;

  public IronSourceRewardedFactory(Provider<AdConfig> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public IronSourceRewardedAd get() {
    return newInstance(dataProvider.get());
  }

  public static IronSourceRewardedFactory create(Provider<AdConfig> dataProvider) {
    return new IronSourceRewardedFactory(dataProvider);
  }

  public static IronSourceRewardedAd newInstance(AdConfig data) {
    return new IronSourceRewardedAd(data);
  }
}
