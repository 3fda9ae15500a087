/*
 * Builds PlanktonAd instances for Dagger by taking a MediationManager from its provider and
 * passing it to the constructor; create wraps a provider, and newInstance builds directly from a
 * manager already in hand.
 */
package io.zentetia.plankton.ads;

import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.MediationManager;

import javax.inject.Provider;

public final class AdsFactory implements Factory<PlanktonAd> {
  public final Provider<MediationManager> mediationManagerProvider;

  public AdsFactory(Provider<MediationManager> mediationManagerProvider) {
    this.mediationManagerProvider = mediationManagerProvider;
  }

  @Override
  public PlanktonAd get() {
    // Each call asks the provider again, so any reuse of the manager depends on that provider's
    // scoping.
    return newInstance(mediationManagerProvider.get());
  }

  public static AdsFactory create(Provider<MediationManager> mediationManagerProvider) {
    return new AdsFactory(mediationManagerProvider);
  }

  public static PlanktonAd newInstance(MediationManager mediationManager) {
    return new PlanktonAd(mediationManager);
  }
}
