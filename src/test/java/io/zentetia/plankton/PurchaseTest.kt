/*
 * Checks billing purchases against a billing client whose next purchase the test can mark as paid,
 * reading the result each purchase sends the game. buy decodes the single OnPurchaseResult message
 * into JSON with success and token. openTheGame runs first so that the start's billing connection
 * is set up, and noPaidPurchaseLeft resets the paid flag so it cannot carry into the next test.
 */
package io.zentetia.plankton

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.tenjin.android.TenjinSDK
import io.zentetia.plankton.internal.PlanktonApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTest : GameTest() {

    @After
    fun noPaidPurchaseLeft() = BillingClient.setNextPurchasePaid(false)

    private fun buy(sku: String, autoAcknowledge: Boolean = false): JSONObject {
        val billing = Plankton().billing
        // The one message looks like OnPurchaseResult({...}), and the text after the first "("
        // minus the closing ")" is the JSON, for example {"success":"false","token":""}; single
        // fails if the purchase sends more or fewer than one message.
        return JSONObject(play { billing.purchase(sku, autoAcknowledge) }.single().substringAfter("(").dropLast(1))
    }

    private fun openTheGame() {
        Robolectric.buildActivity(Activity::class.java).setup()
        settle(300)
    }

    @Test
    fun unpaidPurchaseFails() {
        openTheGame()
        assertEquals("""{"success":"false","token":""}""", buy("ocean_no_ads").toString())
    }

    @Test
    fun paidPurchaseIsAcknowledgedAndReportedToTheTrackers() {
        openTheGame()
        BillingClient.setNextPurchasePaid(true)
        val result = buy("ocean_no_ads", autoAcknowledge = true)
        assertEquals("true", result.getString("success"))
        assertTrue(result.getString("token").isNotEmpty())
        // The paid purchase also reaches Tenjin as a single transaction carrying the product, the
        // currency and the price.
        val transaction = TenjinSDK.getInstance(PlanktonApplication.instance, "").transactions.single()
        assertEquals(listOf("ocean_no_ads", "USD", 0.99), listOf(transaction.productId, transaction.currencyCode, transaction.unitPrice))
    }

    @Test
    fun anOwnedItemAnswersItsPurchaseUntilConsumed() {
        openTheGame()
        BillingClient.setNextPurchasePaid(true)
        val token = buy("ocean_gems").getString("token")
        // Buying the owned item again answers success with the same token.
        assertEquals("""{"success":"true","token":"$token"}""", buy("ocean_gems").toString())

        // After consume and a settle, the item is no longer owned, and the next purchase, which is
        // no longer marked as paid, fails.
        Plankton().billing.consume()
        settle(300)
        assertEquals("false", buy("ocean_gems").getString("success"))
    }

    @Test
    fun purchaseBeforeTheConnectionFailsAndReconnects() {
        // The billing connection of the app's start has not been set up yet.
        val billing = Plankton().billing
        // This is called outside play and before any activity exists, so the result is read back
        // through messages.
        billing.purchase("ocean_no_ads")
        assertEquals(listOf("""{"success":"false","token":""}"""), messages("OnPurchaseResult"))
        // Settling lets the start's connection finish, which leaves the client ready.
        settle(300)
        assertTrue(billing.billingClient.isReady)
    }
}
