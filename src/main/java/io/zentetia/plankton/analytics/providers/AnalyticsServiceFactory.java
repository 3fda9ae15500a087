/*
 * Dagger factory whose product is a FirebaseAnalyticsProvider built from an AnalyticsHelper; get()
 * takes one helper from the stored provider and passes it to newInstance.
 */
package io.zentetia.plankton.analytics.providers;

import dagger.internal.Factory;

import io.zentetia.plankton.analytics.AnalyticsHelper;

import javax.inject.Provider;

public final class AnalyticsServiceFactory implements Factory<FirebaseAnalyticsProvider> {
  public final Provider<AnalyticsHelper> analyticsHelperProvider;

  public AnalyticsServiceFactory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public FirebaseAnalyticsProvider get() {
    // Constructs a new FirebaseAnalyticsProvider on every call; whether the helper is shared
    // between calls depends on how its provider is bound.
    return newInstance(analyticsHelperProvider.get());
  }

  public static AnalyticsServiceFactory create(Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsServiceFactory(analyticsHelperProvider);
  }

  public static FirebaseAnalyticsProvider newInstance(AnalyticsHelper analyticsHelper) {
    return new FirebaseAnalyticsProvider(analyticsHelper);
  }
}
