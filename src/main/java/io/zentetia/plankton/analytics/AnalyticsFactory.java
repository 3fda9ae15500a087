/*
 * Builds PlanktonAnalytics for Dagger from an AnalyticsHelper and four tracker objects. get()
 * resolves the helper at once and wraps the four trackers in DoubleCheck.lazy, so
 * PlanktonAnalytics receives deferred handles to them. newInstance just calls the constructor with
 * these values. The helper is the second argument, between the Firebase provider and the
 * AppMetrica tracker.
 */
package io.zentetia.plankton.analytics;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.analytics.providers.AppMetricaTracker;
import io.zentetia.plankton.analytics.providers.AppsFlyerTracker;
import io.zentetia.plankton.analytics.providers.FirebaseAnalyticsProvider;
import io.zentetia.plankton.analytics.providers.TenjinTracker;

import javax.inject.Provider;

public final class AnalyticsFactory implements Factory<PlanktonAnalytics> {
  public final Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider;

  /**
   * The only dependency resolved eagerly, so any exception while supplying it is thrown from get()
   * itself, not later.
   */
  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public final Provider<AppMetricaTracker> appMetricaAnalyticsProvider;

  public final Provider<TenjinTracker> tenjinAnalyticsProvider;

  public final Provider<AppsFlyerTracker> appsFlyerAnalyticsProvider;

  public AnalyticsFactory(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppMetricaTracker> appMetricaAnalyticsProvider,
      Provider<TenjinTracker> tenjinAnalyticsProvider, Provider<AppsFlyerTracker> appsFlyerAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.appMetricaAnalyticsProvider = appMetricaAnalyticsProvider;
    this.tenjinAnalyticsProvider = tenjinAnalyticsProvider;
    this.appsFlyerAnalyticsProvider = appsFlyerAnalyticsProvider;
  }

  @Override
  public PlanktonAnalytics get() {
    // Each tracker's constructor runs only on the first get() of its Lazy, and that Lazy then
    // returns the same tracker each time; trackers that PlanktonAnalytics never reads are never
    // built.
    return newInstance(DoubleCheck.lazy(firebaseAnalyticsProvider), analyticsHelperProvider.get(), DoubleCheck.lazy(appMetricaAnalyticsProvider), DoubleCheck.lazy(tenjinAnalyticsProvider), DoubleCheck.lazy(appsFlyerAnalyticsProvider));
  }

  public static AnalyticsFactory create(Provider<FirebaseAnalyticsProvider> firebaseAnalyticsProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<AppMetricaTracker> appMetricaAnalyticsProvider,
      Provider<TenjinTracker> tenjinAnalyticsProvider, Provider<AppsFlyerTracker> appsFlyerAnalyticsProvider) {
    return new AnalyticsFactory(firebaseAnalyticsProvider, analyticsHelperProvider, appMetricaAnalyticsProvider, tenjinAnalyticsProvider, appsFlyerAnalyticsProvider);
  }

  /**
   * Callers outside Dagger must pass the trackers already wrapped in Lazy, with the helper as the
   * second argument.
   */
  public static PlanktonAnalytics newInstance(Lazy<FirebaseAnalyticsProvider> firebaseAnalytics,
      AnalyticsHelper analyticsHelper, Lazy<AppMetricaTracker> appMetricaAnalytics, Lazy<TenjinTracker> tenjinAnalytics,
      Lazy<AppsFlyerTracker> appsFlyerAnalytics) {
    return new PlanktonAnalytics(firebaseAnalytics, analyticsHelper, appMetricaAnalytics, tenjinAnalytics, appsFlyerAnalytics);
  }
}
