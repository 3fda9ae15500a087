package io.zentetia.plankton.internal.module;

import dagger.internal.Factory;
import io.zentetia.plankton.ads.providers.tapsellplus.banner.TapsellPlusBanner;
import io.zentetia.plankton.internal.data.AdConfig;

import javax.inject.Provider;

public final class TapsellPlusBannerFactory implements Factory<TapsellPlusBanner> {
  public final Provider<AdConfig> dataStoreProvider;

  public TapsellPlusBannerFactory(Provider<AdConfig> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TapsellPlusBanner get() {
    return provideTapsellPlusBanner(dataStoreProvider.get());
  }

  public static TapsellPlusBannerFactory create(Provider<AdConfig> dataStoreProvider) {
    return new TapsellPlusBannerFactory(dataStoreProvider);
  }

  public static TapsellPlusBanner provideTapsellPlusBanner(AdConfig dataStore) {
    return AdProvidersModule.INSTANCE.provideTapsellPlusBannerAd(dataStore);
  }
}
