package io.zentetia.plankton.ads.providers;

import dagger.internal.Factory;

import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdManagerFactory implements Factory<MediationManager> {
  public final Provider<ProviderFactory> adProviderRegistryProvider;

  public final Provider<AdConfig> dataStoreProvider;

  public AdManagerFactory(Provider<ProviderFactory> adProviderRegistryProvider,
      Provider<AdConfig> dataStoreProvider) {
    this.adProviderRegistryProvider = adProviderRegistryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public MediationManager get() {
    return newInstance(adProviderRegistryProvider.get(), dataStoreProvider.get());
  }

  public static AdManagerFactory create(Provider<ProviderFactory> adProviderRegistryProvider,
      Provider<AdConfig> dataStoreProvider) {
    return new AdManagerFactory(adProviderRegistryProvider, dataStoreProvider);
  }

  public static MediationManager newInstance(ProviderFactory adProviderRegistry,
      AdConfig dataStore) {
    return new MediationManager(adProviderRegistry, dataStore);
  }
}
