/*
 * Builds a PlanktonCoreManager for Dagger by taking one value from each of eight injected
 * providers and passing them to the PlanktonCoreManager constructor. create wraps the providers in
 * a factory, get resolves them when a manager is requested, and newInstance is the only place the
 * constructor is called, so both paths use the same argument order. The factory caches nothing, so
 * each get call constructs a separate manager from whatever the providers return at that moment.
 */
package io.zentetia.plankton.internal.manager;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.PlanktonAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.billing.BillingManager;
import io.zentetia.plankton.privacy.GdprManager;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so the graph can use an instance of this class wherever a Provider
 * of PlanktonCoreManager is needed.
 */
public final class PlanktonManagerFactory implements Factory<PlanktonCoreManager> {
  /**
   * The eight provider fields are set once in the constructor and read only in get, in the same
   * order as PlanktonCoreManager's constructor parameters.
   */
  public final Provider<RuntimeInfoManager> runtimeInfoManagerProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public final Provider<NetworkManager> networkManagerProvider;

  public final Provider<GdprManager> privacyProvider;

  public final Provider<PlanktonAd> adsManagerProvider;

  public final Provider<LocalLogManager> localLogManagerProvider;

  public final Provider<InstallTrackerManager> installTrackerManagerProvider;

  public final Provider<BillingManager> billingProvider;

  public PlanktonManagerFactory(Provider<RuntimeInfoManager> runtimeInfoManagerProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<GdprManager> privacyProvider, Provider<PlanktonAd> adsManagerProvider,
      Provider<LocalLogManager> localLogManagerProvider,
      Provider<InstallTrackerManager> installTrackerManagerProvider,
      Provider<BillingManager> billingProvider) {
    // Each provider is stored without calling it, so no dependency is resolved until get runs.
    this.runtimeInfoManagerProvider = runtimeInfoManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.privacyProvider = privacyProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.localLogManagerProvider = localLogManagerProvider;
    this.installTrackerManagerProvider = installTrackerManagerProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public PlanktonCoreManager get() {
    // Java evaluates the arguments left to right, so runtime info is resolved first and billing
    // last; if any provider throws, the manager is never constructed.
    return newInstance(runtimeInfoManagerProvider.get(), analyticsProvider.get(), networkManagerProvider.get(), privacyProvider.get(), adsManagerProvider.get(), localLogManagerProvider.get(), installTrackerManagerProvider.get(), billingProvider.get());
  }

  public static PlanktonManagerFactory create(Provider<RuntimeInfoManager> runtimeInfoManagerProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> networkManagerProvider,
      Provider<GdprManager> privacyProvider, Provider<PlanktonAd> adsManagerProvider,
      Provider<LocalLogManager> localLogManagerProvider,
      Provider<InstallTrackerManager> installTrackerManagerProvider,
      Provider<BillingManager> billingProvider) {
    return new PlanktonManagerFactory(runtimeInfoManagerProvider, analyticsProvider, networkManagerProvider, privacyProvider, adsManagerProvider, localLogManagerProvider, installTrackerManagerProvider, billingProvider);
  }

  /**
   * Static entry point for callers that already hold the eight dependencies; get delegates here,
   * so this call and the constructor signature must change together.
   */
  public static PlanktonCoreManager newInstance(RuntimeInfoManager runtimeInfoManager,
      PlanktonAnalytics analytics, NetworkManager networkManager, GdprManager privacy, PlanktonAd adsManager,
      LocalLogManager localLogManager, InstallTrackerManager installTrackerManager, BillingManager billing) {
    return new PlanktonCoreManager(runtimeInfoManager, analytics, networkManager, privacy, adsManager, localLogManager, installTrackerManager, billing);
  }
}
