/*
 * Dagger factory producing a BillingManager that depends on PlanktonAnalytics; get() resolves the
 * analytics object from the stored provider, and newInstance constructs the manager with it.
 */
package io.zentetia.plankton.billing;

import dagger.internal.Factory;

import io.zentetia.plankton.analytics.PlanktonAnalytics;

import javax.inject.Provider;

public final class BillingFactory implements Factory<BillingManager> {
  public final Provider<PlanktonAnalytics> analyticsProvider;

  public BillingFactory(Provider<PlanktonAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public BillingManager get() {
    // Each call creates another BillingManager instance.
    return newInstance(analyticsProvider.get());
  }

  public static BillingFactory create(Provider<PlanktonAnalytics> analyticsProvider) {
    return new BillingFactory(analyticsProvider);
  }

  public static BillingManager newInstance(PlanktonAnalytics analytics) {
    return new BillingManager(analytics);
  }
}
