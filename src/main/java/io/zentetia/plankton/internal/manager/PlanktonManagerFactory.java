package io.zentetia.plankton.internal.manager;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.PlanktonAd;
import io.zentetia.plankton.analytics.PlanktonAnalytics;
import io.zentetia.plankton.billing.BillingManager;
import io.zentetia.plankton.privacy.GdprManager;

import javax.inject.Provider;

public final class PlanktonManagerFactory implements Factory<PlanktonCoreManager> {
  public final Provider<RuntimeInfoManager> moduleProvider;

  public final Provider<PlanktonAnalytics> analyticsProvider;

  public final Provider<NetworkManager> sessionProvider;

  public final Provider<GdprManager> privacyProvider;

  public final Provider<PlanktonAd> adsManagerProvider;

  public final Provider<LocalLogManager> eventLoggerProvider;

  public final Provider<InstallTrackerManager> settingsProvider;

  public final Provider<BillingManager> billingProvider;

  public PlanktonManagerFactory(Provider<RuntimeInfoManager> moduleProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> sessionProvider,
      Provider<GdprManager> privacyProvider, Provider<PlanktonAd> adsManagerProvider,
      Provider<LocalLogManager> eventLoggerProvider,
      Provider<InstallTrackerManager> settingsProvider,
      Provider<BillingManager> billingProvider) {
    this.moduleProvider = moduleProvider;
    this.analyticsProvider = analyticsProvider;
    this.sessionProvider = sessionProvider;
    this.privacyProvider = privacyProvider;
    this.adsManagerProvider = adsManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.settingsProvider = settingsProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public PlanktonCoreManager get() {
    return newInstance(moduleProvider.get(), analyticsProvider.get(), sessionProvider.get(), privacyProvider.get(), adsManagerProvider.get(), eventLoggerProvider.get(), settingsProvider.get(), billingProvider.get());
  }

  public static PlanktonManagerFactory create(Provider<RuntimeInfoManager> moduleProvider,
      Provider<PlanktonAnalytics> analyticsProvider, Provider<NetworkManager> sessionProvider,
      Provider<GdprManager> privacyProvider, Provider<PlanktonAd> adsManagerProvider,
      Provider<LocalLogManager> eventLoggerProvider,
      Provider<InstallTrackerManager> settingsProvider,
      Provider<BillingManager> billingProvider) {
    return new PlanktonManagerFactory(moduleProvider, analyticsProvider, sessionProvider, privacyProvider, adsManagerProvider, eventLoggerProvider, settingsProvider, billingProvider);
  }

  public static PlanktonCoreManager newInstance(RuntimeInfoManager module,
      PlanktonAnalytics analytics, NetworkManager session, GdprManager privacy, PlanktonAd adsManager,
      LocalLogManager eventLogger, InstallTrackerManager settings, BillingManager billing) {
    return new PlanktonCoreManager(module, analytics, session, privacy, adsManager, eventLogger, settings, billing);
  }
}
