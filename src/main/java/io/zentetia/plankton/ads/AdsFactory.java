package io.zentetia.plankton.ads;

import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.MediationManager;

import javax.inject.Provider;

public final class AdsFactory implements Factory<PlanktonAd> {
  public final Provider<MediationManager> adManagerProvider;

  public AdsFactory(Provider<MediationManager> adManagerProvider) {
    this.adManagerProvider = adManagerProvider;
  }

  @Override
  public PlanktonAd get() {
    return newInstance(adManagerProvider.get());
  }

  public static AdsFactory create(Provider<MediationManager> adManagerProvider) {
    return new AdsFactory(adManagerProvider);
  }

  public static PlanktonAd newInstance(MediationManager adManager) {
    return new PlanktonAd(adManager);
  }
}
