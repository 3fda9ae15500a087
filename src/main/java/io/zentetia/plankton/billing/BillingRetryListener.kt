/*
 * Handles billing service connection callbacks: setup results are only logged, while a disconnect
 * calls billingManager.initialize with a raised attempt count until the count reaches eight.
 */
package io.zentetia.plankton.billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import io.zentetia.plankton.internal.helper.Logger

class BillingRetryListener(private val tryCount: Int, private val billingManager: BillingManager) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {
        Logger.log("PlanktonBilling", "onBillingServiceDisconnected, tryCount: $tryCount")
        // Example: tryCount 7 calls initialize(8), while tryCount 8 only logs.
        if (tryCount < 8)
            billingManager.initialize(tryCount + 1)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Logger.log("PlanktonBilling", "onBillingSetupFinished. result: $result")
    }
}
