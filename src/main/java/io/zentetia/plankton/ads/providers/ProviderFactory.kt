package io.zentetia.plankton.ads.providers

import dagger.Lazy
import io.zentetia.plankton.ads.providers.admob.AdMobProvider
import io.zentetia.plankton.ads.providers.applovin.AppLovinMediationProvider
import io.zentetia.plankton.ads.providers.ironsource.IronSourceProvider
import io.zentetia.plankton.ads.providers.tapsellplus.TapsellPlusProvider
import javax.inject.Inject

/**
 * Creates and manages instances of ad network providers based on the client
 * configuration.
 */
class ProviderFactory @Inject constructor(
    private val adMobMediationProvider: Lazy<AdMobProvider>,
    private val tapsellPlusMediationProvider: Lazy<TapsellPlusProvider>,
    private val ironSourceMediationProvider: Lazy<IronSourceProvider>,
    private val appLovinMediationProvider: Lazy<AppLovinMediationProvider>
) {

    /**
     * Returns the appropriate [MediationProvider] instance for the given network name.
     */
    fun getProvider(name: String?): MediationProvider {
        // lowercase() ignores locale, so "AdMob" and "ADMOB" match the same way everywhere. Null,
        // "admob" and any unknown name all fall back to AdMob, so ADMOB_PROVIDER is never compared
        // here.
        return when (name?.lowercase()) {
            // Only the matching Lazy is resolved, so providers for networks that are not
            // configured are never built by this factory.
            IRONSOURCE_PROVIDER -> ironSourceMediationProvider.get()
            APPLOVIN_PROVIDER -> appLovinMediationProvider.get()
            TAPSELL_PLUS_PROVIDER -> tapsellPlusMediationProvider.get()
            else -> adMobMediationProvider.get()
        }
    }

    companion object {
        /** Identifier for Google AdMob. */
        const val ADMOB_PROVIDER = "admob"
        /** Identifier for Tapsell Plus. */
        const val TAPSELL_PLUS_PROVIDER = "tapsellplus"
        /** Identifier for IronSource. */
        const val IRONSOURCE_PROVIDER = "ironsource"
        /** Identifier for Applovin. */
        const val APPLOVIN_PROVIDER = "applovin"
    }
}
