/*
 * Supplies the MediationManager by pairing a ProviderFactory with the ad config and asking
 * AdProvidersModule to build the mediation provider from them. Unlike the per-format ad factories,
 * it passes the module's result through Dagger's checkNotNullFromProvides, so a null is rejected
 * when it is provided.
 */
package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.zentetia.plankton.ads.providers.MediationManager;
import io.zentetia.plankton.ads.providers.ProviderFactory;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class AdProviderFactory implements Factory<MediationManager> {
  public final Provider<ProviderFactory> providerFactoryProvider;

  public final Provider<AdConfig> adConfigProvider;

  public AdProviderFactory(Provider<ProviderFactory> providerFactoryProvider,
      Provider<AdConfig> adConfigProvider) {
    this.providerFactoryProvider = providerFactoryProvider;
    this.adConfigProvider = adConfigProvider;
  }

  public static MediationManager provideMediationProvider(ProviderFactory providerFactory,
      AdConfig adConfig) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // injection fails here instead of giving a null manager to its consumer.
    return Preconditions.checkNotNullFromProvides(AdProvidersModule.INSTANCE.provideMediationProvider(providerFactory, adConfig));
  }

  public static AdProviderFactory create(Provider<ProviderFactory> providerFactoryProvider,
      Provider<AdConfig> adConfigProvider) {
    return new AdProviderFactory(providerFactoryProvider, adConfigProvider);
  }

  @Override
  public MediationManager get() {
    // The ProviderFactory is resolved before the config, and both are fetched again on every call.
    return provideMediationProvider(providerFactoryProvider.get(), adConfigProvider.get());
  }
}
