/*
 * Dagger factory producing a TenjinTracker from an Android Context; get() resolves one context
 * from the stored provider, and newInstance constructs the tracker with it.
 */
package io.zentetia.plankton.analytics.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextGatewayFactory implements Factory<TenjinTracker> {
  public final Provider<Context> contextProvider;

  public ContextGatewayFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TenjinTracker get() {
    // Each call builds a separate tracker.
    return newInstance(contextProvider.get());
  }

  public static ContextGatewayFactory create(Provider<Context> contextProvider) {
    return new ContextGatewayFactory(contextProvider);
  }

  public static TenjinTracker newInstance(Context context) {
    return new TenjinTracker(context);
  }
}
