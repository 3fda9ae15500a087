/*
 * Supplies an AdMobAppOpenAd to Dagger by reading an AdConfig and an AdMobRevenueListener from
 * their providers and handing both to AdProvidersModule's app-open method. No instance is cached
 * here, so every get call asks the module again.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobAppOpenFactory implements Factory<AdMobAppOpenAd> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> revenueListenerProvider;

  public AdMobAppOpenFactory(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
  }

  @Override
  public AdMobAppOpenAd get() {
    // Java evaluates arguments left to right, so the config is resolved before the revenue
    // listener.
    return provideAdMobAppOpenAd(adConfigProvider.get(), revenueListenerProvider.get());
  }

  public static AdMobAppOpenFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider) {
    return new AdMobAppOpenFactory(adConfigProvider, revenueListenerProvider);
  }

  public static AdMobAppOpenAd provideAdMobAppOpenAd(AdConfig adConfig,
      AdMobRevenueListener revenueListener) {
    // The module's result is returned without a null check, unlike the mediation factory, so
    // whatever the module returns reaches the injection site unchanged.
    return AdProvidersModule.INSTANCE.provideAdmobAppOpenAd(adConfig, revenueListener);
  }
}
