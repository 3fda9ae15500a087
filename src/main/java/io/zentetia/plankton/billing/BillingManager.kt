/*
 * Wraps the Play Billing client for one-time in-app products and reports each purchase outcome to
 * Unity as a JSON string. A purchase call checks that the client is connected, queries the product
 * details on a coroutine, records price data in ongoingPurchase and opens the billing flow. The
 * client then calls back onPurchasesUpdated, which sends success or failure to Unity and may
 * acknowledge. ongoingPurchase and autoAcknowledge are shared state that each purchase call
 * overwrites. initialize must connect the client before purchase can go ahead.
 */
package io.zentetia.plankton.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import io.zentetia.plankton.analytics.PlanktonAnalytics
import io.zentetia.plankton.internal.PlanktonApplication
import io.zentetia.plankton.internal.helper.Logger
import io.zentetia.plankton.internal.unity.UnityMessenger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import utils.Utils
import utils.Utils.isTrue

@Singleton
class BillingManager @Inject constructor(
    private val analytics: PlanktonAnalytics
) : PurchasesUpdatedListener {
    /**
     * Set by launchBillingFlow and read when acknowledging, so analytics always describes the
     * product of the most recently launched flow.
     */
    private var ongoingPurchase: PurchaseInfo? = null
    /**
     * Written by every purchase call and read later in onPurchasesUpdated, so a second purchase
     * call made before the first callback changes how the first result is handled.
     */
    private var autoAcknowledge = false
    /**
     * Registers this object as the purchase listener, so every billing flow result arrives in
     * onPurchasesUpdated.
     */
    val billingClient = BillingClient.newBuilder(PlanktonApplication.instance)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /** Gets details of the product specified in queryParams. */
    suspend fun queryProductDetails(queryParams: QueryProductDetailsParams): ProductDetailsResult {
        // The query runs on the IO dispatcher while the caller stays suspended until the result is
        // back.
        val result = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(queryParams)
        }
        Logger.log(
            TAG, "ProductDetails result --> " +
                    "billingResult: ${result.billingResult}, " +
                    "productDetailsList: ${result.productDetailsList}"
        )
        return result
    }

    fun updateOngoingPurchase(productDetail: ProductDetails) {
        val productId = productDetail.productId
        // The product code is fixed whatever productId is.
        val productCode = "noads"
        // Missing one-time offer details give null micros, which yields a price of 0.0 and the
        // currency "None".
        val price = convertMicrosToPrice(
            productDetail.oneTimePurchaseOfferDetails?.priceAmountMicros
        )
        val currency = productDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "None"
        ongoingPurchase = PurchaseInfo(productId, productCode, price, currency)
        Logger.log(TAG, "OngoingPurchase updated: $ongoingPurchase")
    }

    fun convertMicrosToPrice(priceAmountMicros: Long?): Double {
        // Micros are millionths of the currency unit, so 1990000 becomes 1.99 and null becomes
        // 0.0.
        return (priceAmountMicros ?: 0L) / 1000000.0
    }

    /**
     * The query covers a single product of the in-app type, not a subscription.
     */
    fun buildProductDetailsParams(sku: String): QueryProductDetailsParams {
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
        return queryProductDetailsParams
    }

    suspend fun queryLastPurchase(): Purchase? {
        Logger.log(TAG, "Getting last purchase")
        val param = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
        val queryPurchasesResult = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(param.build())
        }
        Logger.log(TAG, "Purchases query result --> $queryPurchasesResult")
        // Only the first returned purchase is used, and an empty list gives null.
        return queryPurchasesResult.purchasesList.firstOrNull()
    }

    /**
     * The token defaults to empty, which is what failure results carry.
     */
    fun buildResultJson(success: Boolean, purchaseToken: String = ""): String {
        val resultJson = JSONObject()
            .put("success", success.isTrue)
            .put("token", purchaseToken)
        return resultJson.toString()
    }

    fun notifyPurchaseFailure() {
        UnityMessenger.sendToUnity("OnPurchaseResult", buildResultJson(false))
    }

    fun launchBillingFlow(productDetail: ProductDetails) {
        Logger.log(TAG, "Launching billing flow for $productDetail")
        // Records the price before launching, so a later acknowledgement can report analytics for
        // this product.
        updateOngoingPurchase(productDetail)
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetail)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The returned result only shows whether the flow could start and is only logged. The
        // purchase outcome arrives separately in onPurchasesUpdated.
        val result = billingClient.launchBillingFlow(Utils.currentActivity(), billingFlowParams)
        Logger.log(TAG, "Billing flow result: $result")
    }

    fun reportPaymentSucceed(purchaseInfo: PurchaseInfo?) {
        // No analytics event is sent when no flow has been launched by this instance.
        if (purchaseInfo == null) return
        analytics.paymentSucceed(purchaseInfo)
    }

    fun acknowledgePurchase(purchaseToken: String) {
        Logger.log(TAG, "Acknowledging purchase with token: $purchaseToken")
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchaseToken)
        // Acknowledgement is asynchronous and its result goes to PurchaseAcknowledgeListener.
        // Analytics is reported without waiting for that result.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), PurchaseAcknowledgeListener)
        reportPaymentSucceed(ongoingPurchase)
    }

    suspend fun queryLastPurchaseToken(): String {
        val lastPurchase = queryLastPurchase()
        // Gives an empty token when nothing is owned or the purchase is already acknowledged.
        return if (lastPurchase != null && !lastPurchase.isAcknowledged)
            lastPurchase.purchaseToken else ""
    }

    fun notifyPurchaseSuccess(purchaseToken: String = "") {
        UnityMessenger.sendToUnity("OnPurchaseResult", buildResultJson(true, purchaseToken))
    }

    fun consume() {
        // Runs on GlobalScope, so consume returns at once and the work is not tied to any
        // lifecycle.
        GlobalScope.launch {
            val lastPurchase = queryLastPurchase()
            val purchaseToken = lastPurchase?.purchaseToken
            // The token is null when the query returns no in-app purchases.
            if (purchaseToken == null) {
                Logger.log(TAG, "No purchases to consume")
                return@launch
            }
            val consumptionParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken).build()
            val consumptionResult = withContext(Dispatchers.IO) {
                billingClient.consumePurchase(consumptionParams)
            }
            Logger.log(TAG, "Consume result: $consumptionResult")
        }
    }

    fun initialize(tryCount: Int = 0) {
        Logger.log(TAG, "Initializing Billing client connection")
        // The retry count is passed to BillingRetryListener along with this manager.
        billingClient.startConnection(BillingRetryListener(tryCount, this))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Logger.log(TAG, "onPurchasesUpdated. billingResult: $billingResult, purchases: $purchases")
        when {
            // Only the first purchase in the list is handled. A purchase that is not yet
            // PURCHASED, for example a pending one, sends nothing to Unity.
            billingResult.responseCode == BillingResponseCode.OK -> {
                val purchase = purchases!!.first()
                Logger.log(TAG, "Purchased Successfully: $purchase")
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val purchaseToken = purchase.purchaseToken
                    notifyPurchaseSuccess(purchaseToken)
                    // Acknowledges only when the triggering purchase call asked for it; otherwise
                    // this method leaves the purchase unacknowledged.
                    if (autoAcknowledge) acknowledgePurchase(purchase.purchaseToken)
                }
            }
            // An owned item counts as success. The token comes from a fresh query and is empty if
            // that purchase is already acknowledged.
            billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Logger.log(TAG, "Purchased item already owned")
                GlobalScope.launch {
                    val purchaseToken = queryLastPurchaseToken()
                    notifyPurchaseSuccess(purchaseToken)
                }
            }
            else -> {
                // Every other response code, such as a user cancel, is reported as a failure with
                // an empty token.
                Logger.log(TAG, "Purchase Error. billingResult: $billingResult")
                notifyPurchaseFailure()
            }
        }
    }

    @JvmOverloads
    fun purchase(sku: String, autoAcknowledge: Boolean = false) {
        Logger.log(TAG, "Processing purchase")
        this.autoAcknowledge = autoAcknowledge
        // When not connected, it reports failure at once and starts a connection without retrying
        // the purchase, so the caller has to call purchase again.
        if (!billingClient.isReady) {
            Logger.log(TAG, "BillingClient not Ready!")
            notifyPurchaseFailure()
            initialize()
            return
        }
        val queryProductDetailsParams = buildProductDetailsParams(sku)
        // The details query switches to IO and then returns to GlobalScope's default dispatcher,
        // where launchBillingFlow runs with the first returned product.
        GlobalScope.launch {
            val productDetailsResult = queryProductDetails(queryProductDetailsParams)
            val productDetailsList = productDetailsResult.productDetailsList
            launchBillingFlow(productDetailsList!!.first())
        }
    }

    companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        const val TAG = "PlanktonBilling"
    }
}
