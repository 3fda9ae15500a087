// Stand-in for Google Play Billing's Kotlin extensions (billing-ktx, billing service): suspend queries and consume.
package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

/**
 * Real extensions suspend until Play answers; these return at once.
 */
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    productDetails(params)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    purchases(params)

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    consume(params)
