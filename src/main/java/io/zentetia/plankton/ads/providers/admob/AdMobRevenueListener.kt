/*
 * Turns Google Mobile Ads paid events into a plankton_revenue analytics event. The owner sets
 * adFormat and calls setAdSource beforehand. onPaidEvent logs the raw value, and reportRevenue
 * builds the parameter map from those two fields plus the AdValue, converts it to JSON and sends
 * it to the firebase channel. The class has no scope annotation, so each injection gets a separate
 * instance with its own format and source.
 */
package io.zentetia.plankton.ads.providers.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.data.AdType
import io.zentetia.plankton.internal.helper.JsonUtils
import io.zentetia.plankton.internal.helper.Logger
import javax.inject.Inject

class AdMobRevenueListener
    @Inject
    constructor(
        private val planktonAnalytics: PlanktonAnalytics,
    ) : OnPaidEventListener {
        companion object {
            private const val TAG = "AdMobRevenueListener"
            private const val REVENUE_EVENT_NAME = "plankton_revenue"
            /**
             * valueMicros is in millionths of the currency unit, for example 1_500_000 /
             * 1_000_000.0 = 1.5.
             */
            private const val MICROS_PER_UNIT = 1_000_000.0
            private const val UNKNOWN_VALUE = "Unknown"
        }

        // Maps the AdValue precision codes 0 to 3 to the names that are sent as the precision
        // parameter and written to the log.
        private val precisionNames =
            mapOf(
                0 to "undefined",
                1 to "estimated",
                2 to "publisher_defined",
                3 to "exact",
            )
        var adFormat = AdType.Unknown
        private var adSource = UNKNOWN_VALUE

        override fun onPaidEvent(adValue: AdValue) {
            Logger.log(
                TAG,
                "onPaidEventListener, Currency code: ${adValue.currencyCode}, Value micors: ${adValue.valueMicros}, Precision Type: ${precisionNames[adValue.precisionType]}",
            )
            reportRevenue(adValue)
        }

        private fun reportRevenue(adValue: AdValue) {
            val precisionType = precisionNames[adValue.precisionType]!!

            val params =
                mapOf(
                    "ad_source" to adSource,
                    "ad_format" to adFormat.toString(),
                    "currency" to adValue.currencyCode,
                    "value" to adValue.valueMicros / MICROS_PER_UNIT,
                    "precision" to precisionType,
                )
            planktonAnalytics.logEvent(
                "firebase",
                REVENUE_EVENT_NAME,
                JsonUtils.toJson(params),
                true,
            )
        }

        fun setAdSource(adapterClassName: String?) {
            // Keeps the second-to-last dotted segment: a.b.vendor.VendorAdapter gives vendor. A
            // name without dots is kept whole, and null gives Unknown.
            adSource = adapterClassName?.split(".")?.takeLast(2)?.firstOrNull() ?: UNKNOWN_VALUE
        }
    }
