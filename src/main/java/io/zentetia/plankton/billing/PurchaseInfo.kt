/*
 * Holds a purchase's product and price details and flattens them into a four-entry map with fixed
 * string keys.
 */
package io.zentetia.plankton.billing

import java.io.Serializable

data class PurchaseInfo(
        val productId: String,
        val productType: String,
        val price: Double,
        val currency: String
) {
    /**
     * Every value is Serializable: the strings as they are and price as a boxed Double.
     */
    fun toParamsMap(): Map<String, Serializable> = mapOf(
            "inapp_id" to productId,
            "inapp_type" to productType,
            "price" to price,
            "currency" to currency
    )
}
