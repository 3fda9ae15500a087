/*
 * Dagger factory producing an AppMetricaTracker from an Android Context and a RuntimeInfoManager.
 * get() resolves both from their stored providers, context first, and passes them to newInstance,
 * which calls the tracker's constructor. create is the static way to build the factory.
 */
package io.zentetia.plankton.analytics.providers;

import android.content.Context;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.manager.RuntimeInfoManager;

import javax.inject.Provider;

public final class ContextManagerAnalyticsFactory implements Factory<AppMetricaTracker> {
  public final Provider<Context> contextProvider;

  public final Provider<RuntimeInfoManager> managerProvider;

  public ContextManagerAnalyticsFactory(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public AppMetricaTracker get() {
    // Both dependencies are fetched on every call, and each call yields a new tracker.
    return newInstance(contextProvider.get(), managerProvider.get());
  }

  public static ContextManagerAnalyticsFactory create(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider) {
    return new ContextManagerAnalyticsFactory(contextProvider, managerProvider);
  }

  public static AppMetricaTracker newInstance(Context context, RuntimeInfoManager manager) {
    return new AppMetricaTracker(context, manager);
  }
}
