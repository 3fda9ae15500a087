/*
 * Builds the TapsellPlusProvider for Dagger from an Android Context, a RuntimeInfoManager and
 * three ad-format objects for banner, interstitial and rewarded ads. The five providers are stored
 * when the factory is created. get() resolves the context and manager at once but wraps each
 * ad-format provider in a Lazy, and newInstance passes everything to the constructor.
 */
package io.zentetia.plankton.ads.providers.tapsellplus;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner;
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial;
import io.zentetia.plankton.ads.providers.tapsellplus.rewarded.TapsellPlusRewarded;
import io.zentetia.plankton.internal.manager.RuntimeInfoManager;

import javax.inject.Provider;

public final class TapsellPlusFactory implements Factory<TapsellPlusProvider> {
  public final Provider<Context> contextProvider;

  public final Provider<RuntimeInfoManager> managerProvider;

  /**
   * This class never calls the three ad-format providers directly; they reach the product only
   * through DoubleCheck.lazy wrappers.
   */
  public final Provider<TapsellPlusBanner> bannerProvider;

  public final Provider<TapsellPlusInterstitial> interstitialProvider;

  public final Provider<TapsellPlusRewarded> rewardedProvider;

  public TapsellPlusFactory(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider, Provider<TapsellPlusBanner> bannerProvider,
      Provider<TapsellPlusInterstitial> interstitialProvider,
      Provider<TapsellPlusRewarded> rewardedProvider) {
    this.contextProvider = contextProvider;
    this.managerProvider = managerProvider;
    this.bannerProvider = bannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
  }

  @Override
  public TapsellPlusProvider get() {
    // DoubleCheck.lazy defers each ad format until the first Lazy.get() and then returns that same
    // object on later calls, so building the provider constructs no ad format that may never be
    // used.
    return newInstance(contextProvider.get(), managerProvider.get(), DoubleCheck.lazy(bannerProvider), DoubleCheck.lazy(interstitialProvider), DoubleCheck.lazy(rewardedProvider));
  }

  public static TapsellPlusFactory create(Provider<Context> contextProvider,
      Provider<RuntimeInfoManager> managerProvider, Provider<TapsellPlusBanner> bannerProvider,
      Provider<TapsellPlusInterstitial> interstitialProvider,
      Provider<TapsellPlusRewarded> rewardedProvider) {
    return new TapsellPlusFactory(contextProvider, managerProvider, bannerProvider, interstitialProvider, rewardedProvider);
  }

  /**
   * Takes ready-made Lazy values, so a caller outside Dagger must wrap the ad formats itself.
   */
  public static TapsellPlusProvider newInstance(Context context, RuntimeInfoManager manager,
      Lazy<TapsellPlusBanner> banner, Lazy<TapsellPlusInterstitial> interstitial,
      Lazy<TapsellPlusRewarded> rewarded) {
    return new TapsellPlusProvider(context, manager, banner, interstitial, rewarded);
  }
}
