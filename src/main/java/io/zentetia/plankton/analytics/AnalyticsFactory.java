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
  public final Provider<FirebaseAnalyticsProvider> sourceProvider;

  public final Provider<AnalyticsHelper> dependencyProvider;

  public final Provider<AppMetricaTracker> eventProvider;

  public final Provider<TenjinTracker> gatewayProvider;

  public final Provider<AppsFlyerTracker> storageProvider;

  public AnalyticsFactory(Provider<FirebaseAnalyticsProvider> sourceProvider,
      Provider<AnalyticsHelper> dependencyProvider, Provider<AppMetricaTracker> eventProvider,
      Provider<TenjinTracker> gatewayProvider, Provider<AppsFlyerTracker> storageProvider) {
    this.sourceProvider = sourceProvider;
    this.dependencyProvider = dependencyProvider;
    this.eventProvider = eventProvider;
    this.gatewayProvider = gatewayProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public PlanktonAnalytics get() {
    return newInstance(DoubleCheck.lazy(sourceProvider), dependencyProvider.get(), DoubleCheck.lazy(eventProvider), DoubleCheck.lazy(gatewayProvider), DoubleCheck.lazy(storageProvider));
  }

  public static AnalyticsFactory create(Provider<FirebaseAnalyticsProvider> sourceProvider,
      Provider<AnalyticsHelper> dependencyProvider, Provider<AppMetricaTracker> eventProvider,
      Provider<TenjinTracker> gatewayProvider, Provider<AppsFlyerTracker> storageProvider) {
    return new AnalyticsFactory(sourceProvider, dependencyProvider, eventProvider, gatewayProvider, storageProvider);
  }

  public static PlanktonAnalytics newInstance(Lazy<FirebaseAnalyticsProvider> source,
      AnalyticsHelper dependency, Lazy<AppMetricaTracker> event, Lazy<TenjinTracker> gateway,
      Lazy<AppsFlyerTracker> storage) {
    return new PlanktonAnalytics(source, dependency, event, gateway, storage);
  }
}
