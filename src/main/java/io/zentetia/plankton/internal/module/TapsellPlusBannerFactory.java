/*
 * Supplies a TapsellPlusBanner from the ad config alone, with no revenue listener or analytics, by
 * delegating to AdProvidersModule's TapsellPlus banner method.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class TapsellPlusBannerFactory implements Factory<TapsellPlusBanner> {
  public final Provider<AdConfig> adConfigProvider;

  public TapsellPlusBannerFactory(Provider<AdConfig> adConfigProvider) {
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public TapsellPlusBanner get() {
    // The config provider is called on every request, and nothing is kept between calls.
    return provideTapsellPlusBanner(adConfigProvider.get());
  }

  public static TapsellPlusBannerFactory create(Provider<AdConfig> adConfigProvider) {
    return new TapsellPlusBannerFactory(adConfigProvider);
  }

  public static TapsellPlusBanner provideTapsellPlusBanner(AdConfig adConfig) {
    // The module's result is returned with no null check.
    return AdProvidersModule.INSTANCE.provideTapsellPlusBannerAd(adConfig);
  }
}
