/*
 * Supplies an AdMobInterstitial by resolving three dependencies (the ad config, the AdMob revenue
 * listener and PlanktonAnalytics) and passing them to AdProvidersModule's interstitial method. It
 * differs from the AdMob banner and app-open factories only in the added analytics dependency. get
 * resolves the providers on each call, and create is the static way to build the factory from
 * providers.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobInterstitialFactory implements Factory<AdMobInterstitial> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> revenueListenerProvider;

  /**
   * The analytics provider is what lets the module give the interstitial an analytics hook, which
   * the banner and app-open factories do not receive.
   */
  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AdMobInterstitialFactory(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdMobInterstitial get() {
    // Resolution order is config, then revenue listener, then analytics; if analytics cannot be
    // provided, the first two have already been fetched.
    return provideAdMobInterstitial(adConfigProvider.get(), revenueListenerProvider.get(), analyticsProvider.get());
  }

  public static AdMobInterstitialFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AdMobInterstitialFactory(adConfigProvider, revenueListenerProvider, analyticsProvider);
  }

  public static AdMobInterstitial provideAdMobInterstitial(AdConfig adConfig,
      AdMobRevenueListener revenueListener, PlanktonAnalytics analytics) {
    // The result goes straight to the caller without a null check.
    return AdProvidersModule.INSTANCE.provideAdmobInterstitialAd(adConfig, revenueListener, analytics);
  }
}
