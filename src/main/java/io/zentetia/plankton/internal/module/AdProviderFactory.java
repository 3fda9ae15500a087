package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.zentetia.plankton.ads.providers.MediationManager;
import io.zentetia.plankton.ads.providers.ProviderFactory;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdProviderFactory implements Factory<MediationManager> {
  public final Provider<ProviderFactory> adProviderRegistryProvider;

  public final Provider<AdConfig> dataStoreProvider;

  public AdProviderFactory(Provider<ProviderFactory> adProviderRegistryProvider,
      Provider<AdConfig> dataStoreProvider) {
    this.adProviderRegistryProvider = adProviderRegistryProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  public static MediationManager provideAdProvider(ProviderFactory adProviderRegistry,
      AdConfig dataStore) {
    return Preconditions.checkNotNullFromProvides(AdProvidersModule.INSTANCE.provideMediationProvider(adProviderRegistry, dataStore));
  }

  public static AdProviderFactory create(Provider<ProviderFactory> adProviderRegistryProvider,
      Provider<AdConfig> dataStoreProvider) {
    return new AdProviderFactory(adProviderRegistryProvider, dataStoreProvider);
  }

  @Override
  public MediationManager get() {
    return provideAdProvider(adProviderRegistryProvider.get(), dataStoreProvider.get());
  }
}
