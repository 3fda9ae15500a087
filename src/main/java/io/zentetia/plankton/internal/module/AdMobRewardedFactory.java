/*
 * Supplies an AdMobRewarded ad by resolving the ad config, the AdMob revenue listener and
 * PlanktonAnalytics, then passing them to AdProvidersModule's rewarded method. It has the same
 * shape as the AdMob interstitial factory: providers are stored at construction, read on each get
 * call, and nothing is cached between calls.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.admob.AdMobRevenueListener;
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdMobRewardedFactory implements Factory<AdMobRewarded> {
  public final Provider<AdConfig> adConfigProvider;

  public final Provider<AdMobRevenueListener> revenueListenerProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public AdMobRewardedFactory(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    this.adConfigProvider = adConfigProvider;
    this.revenueListenerProvider = revenueListenerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AdMobRewarded get() {
    // The three providers are called left to right on every request, so each rewarded ad gets
    // dependencies fetched at that moment.
    return provideAdMobRewarded(adConfigProvider.get(), revenueListenerProvider.get(), analyticsProvider.get());
  }

  public static AdMobRewardedFactory create(Provider<AdConfig> adConfigProvider,
      Provider<AdMobRevenueListener> revenueListenerProvider,
      Provider<PlanktonAnalytics> analyticsProvider) {
    return new AdMobRewardedFactory(adConfigProvider, revenueListenerProvider, analyticsProvider);
  }

  public static AdMobRewarded provideAdMobRewarded(AdConfig adConfig,
      AdMobRevenueListener revenueListener, PlanktonAnalytics analytics) {
    // The module's result is returned unchecked, so a null from the module would reach the
    // injection site.
    return AdProvidersModule.INSTANCE.provideAdmobRewardedAd(adConfig, revenueListener, analytics);
  }
}
