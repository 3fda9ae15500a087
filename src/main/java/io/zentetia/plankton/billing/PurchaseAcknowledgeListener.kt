/*
 * Serves as one shared acknowledgement listener that logs each billing result and does nothing
 * else, so a failed acknowledgement is neither retried nor reported further from here.
 */
package io.zentetia.plankton.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import io.zentetia.plankton.internal.helper.Logger

object PurchaseAcknowledgeListener : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Logger.log("PlanktonBilling", "onAcknowledgePurchaseResponse() called. billingResult: $billingResult")
    }
}
