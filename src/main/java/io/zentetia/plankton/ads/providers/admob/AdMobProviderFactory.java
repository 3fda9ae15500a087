/*
 * Builds the AdMobProvider, which needs an Android Context and six AdMob parts: banner,
 * interstitial, rewarded, rewarded-interstitial and app-open ad objects, plus a
 * MaxAdapterInitializer. get resolves the Context immediately but hands every other part over as a
 * Dagger Lazy. A format's object is therefore only constructed when AdMobProvider first asks for
 * it. create wires the seven providers, and newInstance accepts the Context and six Lazy handles
 * directly.
 */
package io.zentetia.plankton.ads.providers.admob;

import android.content.Context;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.admob.adapters.max.MaxAdapterInitializer;
import io.zentetia.plankton.ads.providers.admob.appopen.AdMobAppOpenAd;
import io.zentetia.plankton.ads.providers.admob.banner.AdMobBannerAd;
import io.zentetia.plankton.ads.providers.admob.interstitial.AdMobInterstitial;
import io.zentetia.plankton.ads.providers.admob.rewarded.AdMobRewarded;
import io.zentetia.plankton.ads.providers.admob.rewarditial.AdMobRewardedInterstitial;

import javax.inject.Provider;

public final class AdMobProviderFactory implements Factory<AdMobProvider> {
  /**
   * The only dependency resolved eagerly in get, so a Context must be obtainable whenever an
   * AdMobProvider is requested.
   */
  public final Provider<Context> contextProvider;

  public final Provider<AdMobBannerAd> bannerProvider;

  public final Provider<AdMobInterstitial> interstitialProvider;

  public final Provider<AdMobRewarded> rewardedProvider;

  public final Provider<AdMobRewardedInterstitial> rewardedInterstitialProvider;

  public final Provider<AdMobAppOpenAd> appOpenProvider;

  public final Provider<MaxAdapterInitializer> maxAdapterProvider;

  public AdMobProviderFactory(Provider<Context> contextProvider,
      Provider<AdMobBannerAd> bannerProvider, Provider<AdMobInterstitial> interstitialProvider,
      Provider<AdMobRewarded> rewardedProvider,
      Provider<AdMobRewardedInterstitial> rewardedInterstitialProvider,
      Provider<AdMobAppOpenAd> appOpenProvider,
      Provider<MaxAdapterInitializer> maxAdapterProvider) {
    this.contextProvider = contextProvider;
    this.bannerProvider = bannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
    this.rewardedInterstitialProvider = rewardedInterstitialProvider;
    this.appOpenProvider = appOpenProvider;
    this.maxAdapterProvider = maxAdapterProvider;
  }

  @Override
  public AdMobProvider get() {
    // Argument order must match the constructor: context, banner, interstitial, rewarded, rewarded
    // interstitial, app open, then the MAX adapter initializer. Each DoubleCheck.lazy wrapper
    // calls its provider at most once and caches the value, but every get makes a new set of
    // wrappers.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(bannerProvider), DoubleCheck.lazy(interstitialProvider), DoubleCheck.lazy(rewardedProvider), DoubleCheck.lazy(rewardedInterstitialProvider), DoubleCheck.lazy(appOpenProvider), DoubleCheck.lazy(maxAdapterProvider));
  }

  public static AdMobProviderFactory create(Provider<Context> contextProvider,
      Provider<AdMobBannerAd> bannerProvider, Provider<AdMobInterstitial> interstitialProvider,
      Provider<AdMobRewarded> rewardedProvider,
      Provider<AdMobRewardedInterstitial> rewardedInterstitialProvider,
      Provider<AdMobAppOpenAd> appOpenProvider,
      Provider<MaxAdapterInitializer> maxAdapterProvider) {
    return new AdMobProviderFactory(contextProvider, bannerProvider, interstitialProvider, rewardedProvider, rewardedInterstitialProvider, appOpenProvider, maxAdapterProvider);
  }

  /**
   * The parameter names end in Provider yet hold Lazy handles; calling get on one of them is what
   * triggers construction of that ad format.
   */
  public static AdMobProvider newInstance(Context context, Lazy<AdMobBannerAd> bannerProvider,
      Lazy<AdMobInterstitial> interstitialProvider, Lazy<AdMobRewarded> rewardedProvider,
      Lazy<AdMobRewardedInterstitial> rewardedInterstitialProvider,
      Lazy<AdMobAppOpenAd> appOpenProvider, Lazy<MaxAdapterInitializer> maxAdapterProvider) {
    return new AdMobProvider(context, bannerProvider, interstitialProvider, rewardedProvider, rewardedInterstitialProvider, appOpenProvider, maxAdapterProvider);
  }
}
