/*
 * Builds the rewarded ad object for Dagger: get() takes one AdConfig from the stored provider and
 * hands it to newInstance, which only calls the constructor.
 */
package io.zentetia.plankton.ads.providers.ironsource.rewarded;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceRewardedFactory implements Factory<IronSourceRewardedAd> {
  public final Provider<AdConfig> adConfigProvider;

  public IronSourceRewardedFactory(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public IronSourceRewardedAd get() {
    // Every call constructs another ad object with whatever config the provider returns at that
    // moment.
    return newInstance(adConfigProvider.get());
  }

  public static IronSourceRewardedFactory create(Provider<AdConfig> adConfigProvider) {
    return new IronSourceRewardedFactory(adConfigProvider);
  }

  public static IronSourceRewardedAd newInstance(AdConfig adConfig) {
    return new IronSourceRewardedAd(adConfig);
  }
}
