/*
 * Supplies MediationManager objects to Dagger: get resolves a ProviderFactory and an AdConfig from
 * their providers and hands both to newInstance, which calls the constructor; create is the static
 * way to wire the factory from the two providers.
 */
package io.zentetia.plankton.ads.providers;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdManagerFactory implements Factory<MediationManager> {
  public final Provider<ProviderFactory> providerFactoryProvider;

  public final Provider<AdConfig> adConfigProvider;

  public AdManagerFactory(Provider<ProviderFactory> providerFactoryProvider,
      Provider<AdConfig> adConfigProvider) {
    this.providerFactoryProvider = providerFactoryProvider;
    this.adConfigProvider = adConfigProvider;
  }

  @Override
  public MediationManager get() {
    // Both dependencies are resolved eagerly, before the manager is built, on every call to get.
    return newInstance(providerFactoryProvider.get(), adConfigProvider.get());
  }

  public static AdManagerFactory create(Provider<ProviderFactory> providerFactoryProvider,
      Provider<AdConfig> adConfigProvider) {
    return new AdManagerFactory(providerFactoryProvider, adConfigProvider);
  }

  public static MediationManager newInstance(ProviderFactory providerFactory,
      AdConfig adConfig) {
    return new MediationManager(providerFactory, adConfig);
  }
}
