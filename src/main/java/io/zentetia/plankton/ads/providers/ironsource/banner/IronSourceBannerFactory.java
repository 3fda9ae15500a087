/*
 * Builds the banner ad object for Dagger: create wraps an AdConfig provider, and get() passes one
 * config from it to newInstance, which only calls the constructor.
 */
package io.zentetia.plankton.ads.providers.ironsource.banner;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceBannerFactory implements Factory<IronSourceBannerAd> {
  public final Provider<AdConfig> adConfigProvider;

  public IronSourceBannerFactory(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public IronSourceBannerAd get() {
    // A new ad object is constructed on every call; this factory keeps no instance between calls.
    return newInstance(adConfigProvider.get());
  }

  public static IronSourceBannerFactory create(Provider<AdConfig> adConfigProvider) {
    return new IronSourceBannerFactory(adConfigProvider);
  }

  public static IronSourceBannerAd newInstance(AdConfig adConfig) {
    return new IronSourceBannerAd(adConfig);
  }
}
