/*
 * Supplies an AdMobBannerAd by taking the ad config and the AdMob revenue listener from their
 * providers and leaving construction to AdProvidersModule's banner method. The factory keeps only
 * the two providers, so each get call returns whatever the module builds for that call.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobBannerFactory implements Factory<AdMobBannerAd> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> revenueListenerProvider;

  public AdMobBannerFactory(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
  }

  @Override
  public AdMobBannerAd get() {
    // Both dependencies are resolved when get is called, not when the factory is created, so the
    // config is looked up for each request rather than at wiring time.
    return provideAdMobBanner(adConfigProvider.get(), revenueListenerProvider.get());
  }

  public static AdMobBannerFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    return new AdMobBannerFactory(adConfigProvider, revenueListenerProvider);
  }

  public static AdMobBannerAd provideAdMobBanner(AdConfig adConfig,
      AdMobRevenueListener revenueListener) {
    // The module's return value is passed through with no null check.
    return AdProvidersModule.INSTANCE.provideAdmobBannerAd(adConfig, revenueListener);
  }
}
