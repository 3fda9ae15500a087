/*
 * Supplies a TapsellPlusInterstitial from the ad config alone by delegating to AdProvidersModule.
 * Unlike the AdMob and AppLovin interstitial factories, it takes no revenue listener and no
 * analytics.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class TapsellPlusInterstitialFactory implements Factory<TapsellPlusInterstitial> {
  public final Provider<AdConfig> adConfigProvider;

  public TapsellPlusInterstitialFactory(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public TapsellPlusInterstitial get() {
    // The config is resolved again for every request, and no instance is cached.
    return provideTapsellPlusInterstitial(adConfigProvider.get());
  }

  public static TapsellPlusInterstitialFactory create(Provider<AdConfig> adConfigProvider) {
    return new TapsellPlusInterstitialFactory(adConfigProvider);
  }

  public static TapsellPlusInterstitial provideTapsellPlusInterstitial(AdConfig adConfig) {
    // The module's return value passes through without a null check.
    return AdProvidersModule.INSTANCE.provideTapsellPlusInterstitialAd(adConfig);
  }
}
