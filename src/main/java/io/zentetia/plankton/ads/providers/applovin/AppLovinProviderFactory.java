/*
 * Builds the AppLovinMediationProvider from three ad format objects (banner, interstitial and
 * rewarded) without creating any of them up front. get wraps each provider in a Dagger Lazy and
 * passes the three handles to newInstance, which calls the constructor; create is the static entry
 * that wires the three providers.
 */
package io.zentetia.plankton.ads.providers.applovin;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.applovin.banner.AppLovinBannerAd;
import io.zentetia.plankton.ads.providers.applovin.interstitial.AppLovinInterstitialAd;
import io.zentetia.plankton.ads.providers.applovin.rewarded.AppLovinRewardedAd;

import javax.inject.Provider;

public final class AppLovinProviderFactory implements Factory<AppLovinMediationProvider> {
  public final Provider<AppLovinBannerAd> bannerProvider;

  public final Provider<AppLovinInterstitialAd> interstitialProvider;

  public final Provider<AppLovinRewardedAd> rewardedProvider;

  public AppLovinProviderFactory(Provider<AppLovinBannerAd> bannerProvider,
      Provider<AppLovinInterstitialAd> interstitialProvider,
      Provider<AppLovinRewardedAd> rewardedProvider) {
    this.bannerProvider = bannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
  }

  @Override
  public AppLovinMediationProvider get() {
    // DoubleCheck.lazy resolves its provider only on the first Lazy.get and returns the cached
    // object afterwards; the order is banner, interstitial, rewarded, matching the constructor.
    return newInstance(DoubleCheck.lazy(bannerProvider), DoubleCheck.lazy(interstitialProvider), DoubleCheck.lazy(rewardedProvider));
  }

  public static AppLovinProviderFactory create(Provider<AppLovinBannerAd> bannerProvider,
      Provider<AppLovinInterstitialAd> interstitialProvider,
      Provider<AppLovinRewardedAd> rewardedProvider) {
    return new AppLovinProviderFactory(bannerProvider, interstitialProvider, rewardedProvider);
  }

  /**
   * Skips the wrapping step, so callers supply their own Lazy handles.
   */
  public static AppLovinMediationProvider newInstance(Lazy<AppLovinBannerAd> bannerProvider,
      Lazy<AppLovinInterstitialAd> interstitialProvider, Lazy<AppLovinRewardedAd> rewardedProvider) {
    return new AppLovinMediationProvider(bannerProvider, interstitialProvider, rewardedProvider);
  }
}
