/*
 * Packages a purchase consume as a suspending function value that takes a CoroutineScope, so it
 * can serve as the block of builders such as async or withContext.
 */
package io.zentetia.plankton.billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.consumePurchase
import kotlinx.coroutines.CoroutineScope

// Consumes a purchase through the billing manager's client.
class ConsumePurchaseCoroutine(
        private val billingManager: BillingManager,
        private val params: ConsumeParams
) : suspend (CoroutineScope) -> ConsumeResult {

    /**
     * Ignores the scope and suspends in the billing library's consumePurchase until its result
     * arrives.
     */
    override suspend fun invoke(scope: CoroutineScope): ConsumeResult =
            billingManager.billingClient.consumePurchase(params)
}
