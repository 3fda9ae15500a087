/*
 * Turns each MAX paid-ad event into analytics events sent to the "firebase" target through
 * PlanktonAnalytics as JSON. One parameter map is built per event and is always logged as
 * plankton_revenue.
 */
package io.zentetia.plankton.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import java.io.Serializable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppLovinRevenueListener @Inject constructor(
    private val planktonAnalytics: PlanktonAnalytics
) : MaxAdRevenueListener {

    override fun onAdRevenuePaid(ad: MaxAd) {
        Logger.log(TAG, "onAdRevenuePaid() called.")
        // The currency is fixed as "USD" and the value is the revenue exactly as MAX reports it,
        // together with its precision.
        val params = mutableMapOf<String, Serializable>(
            "ad_source" to ad.networkName,
            "ad_format" to ad.format.displayName,
            "currency" to "USD",
            "value" to ad.revenue,
            "ad_platform" to "AppLovin MAX",
            "precision" to ad.revenuePrecision
        )
        logEvent(
            REVENUE_EVENT,
            params
        )
        // This is an exact string match. An ad served by "Google AdMob" logs only
        // plankton_revenue, while any other network logs both events with the same parameters.
        if (ad.networkName != ADMOB_NETWORK_NAME) {
            logEvent(
                "ad_impression",
                params
            )
        }
    }

    private fun logEvent(eventName: String, params: Map<String, Serializable>) {
        planktonAnalytics.logEvent(
            "firebase",
            eventName,
            JsonUtils.mapToJson(params),
            true
        )
    }

    companion object {
        const val TAG = "AppLovinRevenueListener"
        const val REVENUE_EVENT = "plankton_revenue"
        const val ADMOB_NETWORK_NAME = "Google AdMob"
    }
}
