/*
 * Builds the interstitial ad object for Dagger from an AdConfig: create stores the config
 * provider, get() draws one config from it, and newInstance runs the constructor, so code outside
 * Dagger can call newInstance directly.
 */
package io.zentetia.plankton.ads.providers.ironsource.interstitial;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class IronSourceInterstitialFactory implements Factory<IronSourceInterstitialAd> {
  public final Provider<AdConfig> adConfigProvider;

  public IronSourceInterstitialFactory(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public IronSourceInterstitialAd get() {
    // Nothing is cached here: each get() yields a separate ad object.
    return newInstance(adConfigProvider.get());
  }

  public static IronSourceInterstitialFactory create(Provider<AdConfig> adConfigProvider) {
    return new IronSourceInterstitialFactory(adConfigProvider);
  }

  public static IronSourceInterstitialAd newInstance(AdConfig adConfig) {
    return new IronSourceInterstitialAd(adConfig);
  }
}
