/*
 * Supplies an AppLovinInterstitialAd by resolving the ad config, the AppLovin revenue listener and
 * PlanktonAnalytics and passing all three to AdProvidersModule. Apart from the listener type, it
 * matches the AdMob interstitial factory: providers are fixed at construction, called on every
 * get, and the module decides how the ad is built.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.applovin.AppLovinRevenueListener;
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AppLovinInterstitialFactory implements Factory<AppLovinInterstitialAd> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AppLovinRevenueListener> revenueListenerProvider;

  /**
   * Analytics is a third dependency that the AppLovin banner factory does not take; it is
   * forwarded untouched to the module.
   */
  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AppLovinInterstitialFactory(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppLovinInterstitialAd get() {
    // The three providers are called in declaration order on each request; a failure in a later
    // one leaves the earlier values unused.
    return provideAppLovinInterstitial(adConfigProvider.get(), revenueListenerProvider.get(), analyticsProvider.get());
  }

  public static AppLovinInterstitialFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AppLovinRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AppLovinInterstitialFactory(adConfigProvider, revenueListenerProvider, analyticsProvider);
  }

  public static AppLovinInterstitialAd provideAppLovinInterstitial(AdConfig adConfig,
      AppLovinRevenueListener revenueListener, PlanktonAnalytics analytics) {
    // The module's result is returned as is, with no null check.
    return AdProvidersModule.INSTANCE.provideAppLovinInterstitialAd(adConfig, revenueListener, analytics);
  }
}
