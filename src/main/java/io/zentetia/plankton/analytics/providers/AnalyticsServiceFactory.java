package io.zentetia.plankton.analytics.providers;

import dagger.internal.Factory;

import io.zentetia.plankton.analytics.AnalyticsHelper;

import javax.inject.Provider;

public final class AnalyticsServiceFactory implements Factory<FirebaseAnalyticsProvider> {
  public final Provider<AnalyticsHelper> analyticsProvider;

  public AnalyticsServiceFactory(Provider<AnalyticsHelper> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FirebaseAnalyticsProvider get() {
    return newInstance(analyticsProvider.get());
  }

  public static AnalyticsServiceFactory create(Provider<AnalyticsHelper> analyticsProvider) {
    return new AnalyticsServiceFactory(analyticsProvider);
  }

  public static FirebaseAnalyticsProvider newInstance(AnalyticsHelper analytics) {
    return new FirebaseAnalyticsProvider(analytics);
  }
}
