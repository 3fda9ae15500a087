// Stand-in for Google Play Billing (billing service): a product as the store lists it.
package com.android.billingclient.api;

/**
 * Only the id, the type and a one-time offer are kept, while the real class also gives a title,
 * name, description and subscription offers.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    ProductDetails(String productId, String productType, OneTimePurchaseOfferDetails offer) {
        this.productId = productId;
        this.productType = productType;
        this.oneTimePurchaseOfferDetails = offer;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTimePurchaseOfferDetails; }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType
                + "', oneTimePurchaseOfferDetails=" + oneTimePurchaseOfferDetails + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }

        @Override
        public String toString() {
            return "{priceAmountMicros=" + priceAmountMicros + ", priceCurrencyCode=" + priceCurrencyCode + "}";
        }
    }
}
