/*
 * Builds the IronSourceProvider from banner, interstitial and rewarded ad objects, deferring the
 * creation of each one. get wraps the three providers in Dagger Lazy handles and hands them to
 * newInstance, which calls the constructor; create is the static entry that stores the three
 * providers in a new factory.
 */
package io.zentetia.plankton.ads.providers.ironsource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import io.zentetia.plankton.ads.providers.ironsource.banner.IronSourceBannerAd;
import io.zentetia.plankton.ads.providers.ironsource.interstitial.IronSourceInterstitialAd;
import io.zentetia.plankton.ads.providers.ironsource.rewarded.IronSourceRewardedAd;

import javax.inject.Provider;

public final class IronSourceProviderFactory implements Factory<IronSourceProvider> {
  public final Provider<IronSourceBannerAd> bannerProvider;

  public final Provider<IronSourceInterstitialAd> interstitialProvider;

  public final Provider<IronSourceRewardedAd> rewardedProvider;

  public IronSourceProviderFactory(Provider<IronSourceBannerAd> bannerProvider,
      Provider<IronSourceInterstitialAd> interstitialProvider,
      Provider<IronSourceRewardedAd> rewardedProvider) {
    this.bannerProvider = bannerProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
  }

  @Override
  public IronSourceProvider get() {
    // A format object is built only when IronSourceProvider first calls get on its handle, and is
    // then cached inside that handle. A second call to this get yields new handles, so nothing is
    // shared between the two results.
    return newInstance(DoubleCheck.lazy(bannerProvider), DoubleCheck.lazy(interstitialProvider), DoubleCheck.lazy(rewardedProvider));
  }

  public static IronSourceProviderFactory create(Provider<IronSourceBannerAd> bannerProvider,
      Provider<IronSourceInterstitialAd> interstitialProvider,
      Provider<IronSourceRewardedAd> rewardedProvider) {
    return new IronSourceProviderFactory(bannerProvider, interstitialProvider, rewardedProvider);
  }

  public static IronSourceProvider newInstance(Lazy<IronSourceBannerAd> bannerProvider,
      Lazy<IronSourceInterstitialAd> interstitialProvider,
      Lazy<IronSourceRewardedAd> rewardedProvider) {
    return new IronSourceProvider(bannerProvider, interstitialProvider, rewardedProvider);
  }
}
