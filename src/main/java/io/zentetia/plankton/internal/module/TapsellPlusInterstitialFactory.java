package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.tapsellplus.interstitial.TapsellPlusInterstitial;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class TapsellPlusInterstitialFactory implements Factory<TapsellPlusInterstitial> {
  public final Provider<AdConfig> dataStoreProvider;

  public TapsellPlusInterstitialFactory(Provider<AdConfig> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TapsellPlusInterstitial get() {
    return provideTapsellPlusInterstitial(dataStoreProvider.get());
  }

  public static TapsellPlusInterstitialFactory create(Provider<AdConfig> dataStoreProvider) {
    return new TapsellPlusInterstitialFactory(dataStoreProvider);
  }

  public static TapsellPlusInterstitial provideTapsellPlusInterstitial(AdConfig dataStore) {
    return AdProvidersModule.INSTANCE.provideTapsellPlusInterstitialAd(dataStore);
  }
}
