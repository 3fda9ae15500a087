/*
 * Dagger factory producing an AppsFlyerTracker from an Android Context: create stores the context
 * provider, get() resolves one context, and newInstance calls the tracker's constructor.
 */
package io.zentetia.plankton.analytics.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextAnalyticsFactory implements Factory<AppsFlyerTracker> {
  public final Provider<Context> contextProvider;

  public ContextAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppsFlyerTracker get() {
    // A fresh tracker is built on each call.
    return newInstance(contextProvider.get());
  }

  public static ContextAnalyticsFactory create(Provider<Context> contextProvider) {
    return new ContextAnalyticsFactory(contextProvider);
  }

  public static AppsFlyerTracker newInstance(Context context) {
    return new AppsFlyerTracker(context);
  }
}
