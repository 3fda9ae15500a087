/*
 * Supplies an AppLovinBannerAd by reading the ad config and an AppLovin revenue listener from
 * their providers and delegating to AdProvidersModule's AppLovin banner method. It mirrors the
 * AdMob banner factory but takes the AppLovin listener type, and it caches nothing between get
 * calls.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinBannerFactory implements Factory<AppLovinBannerAd> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AppLovinRevenueListener> revenueListenerProvider;

  public AppLovinBannerFactory(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
  }

  @Override
  public AppLovinBannerAd get() {
    // Arguments are resolved left to right, config first, each time a banner is requested.
    return provideAppLovinBanner(adConfigProvider.get(), revenueListenerProvider.get());
  }

  public static AppLovinBannerFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider) {
    return new AppLovinBannerFactory(adConfigProvider, revenueListenerProvider);
  }

  public static AppLovinBannerAd provideAppLovinBanner(AdConfig adConfig,
      AppLovinRevenueListener revenueListener) {
    // No null check is applied to what the module returns.
    return AdProvidersModule.INSTANCE.provideAppLovinBannerAd(adConfig, revenueListener);
  }
}
