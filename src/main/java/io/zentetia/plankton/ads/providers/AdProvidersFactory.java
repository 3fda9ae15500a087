/*
 * Produces the ProviderFactory that holds one handle per ad network: AdMob, TapsellPlus,
 * IronSource and AppLovin. get does not resolve those networks up front. It wraps each provider in
 * a Dagger Lazy, so a network's provider object is only built when ProviderFactory first asks for
 * it. create wires the four providers, and newInstance takes ready Lazy handles.
 */
package io.zentetia.plankton.ads.providers;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.admob.AdMobProvider;
import io.zentetia.plankton.ads.providers.applovin.AppLovinMediationProvider;
import io.zentetia.plankton.ads.providers.ironsource.IronSourceProvider;
import io.zentetia.plankton.ads.providers.tapsellplus.TapsellPlusProvider;

import javax.inject.Provider;

public final class AdProvidersFactory implements Factory<ProviderFactory> {
  public final Provider<AdMobProvider> admobProvider;

  public final Provider<TapsellPlusProvider> tapsellplusProvider;

  public final Provider<IronSourceProvider> ironsourceProvider;

  public final Provider<AppLovinMediationProvider> applovinProvider;

  public AdProvidersFactory(Provider<AdMobProvider> admobProvider,
      Provider<TapsellPlusProvider> tapsellplusProvider,
      Provider<IronSourceProvider> ironsourceProvider,
      Provider<AppLovinMediationProvider> applovinProvider) {
    this.admobProvider = admobProvider;
    this.tapsellplusProvider = tapsellplusProvider;
    this.ironsourceProvider = ironsourceProvider;
    this.applovinProvider = applovinProvider;
  }

  @Override
  public ProviderFactory get() {
    // DoubleCheck.lazy calls the wrapped provider at most once, on the first Lazy.get, and caches
    // the result thread-safely. Fresh wrappers are made on each call here, so that caching belongs
    // to one ProviderFactory and is not shared between two results of get.
    return newInstance(DoubleCheck.lazy(admobProvider), DoubleCheck.lazy(tapsellplusProvider), DoubleCheck.lazy(ironsourceProvider), DoubleCheck.lazy(applovinProvider));
  }

  public static AdProvidersFactory create(Provider<AdMobProvider> admobProvider,
      Provider<TapsellPlusProvider> tapsellplusProvider,
      Provider<IronSourceProvider> ironsourceProvider,
      Provider<AppLovinMediationProvider> applovinProvider) {
    return new AdProvidersFactory(admobProvider, tapsellplusProvider, ironsourceProvider, applovinProvider);
  }

  /**
   * Takes Lazy handles directly, so the caller decides when, and whether, each network object gets
   * created.
   */
  public static ProviderFactory newInstance(Lazy<AdMobProvider> admobProvider,
      Lazy<TapsellPlusProvider> tapsellplusProvider, Lazy<IronSourceProvider> ironsourceProvider,
      Lazy<AppLovinMediationProvider> applovinProvider) {
    return new ProviderFactory(admobProvider, tapsellplusProvider, ironsourceProvider, applovinProvider);
  }
}
