// Stand-in for Google Play Billing (billing service): connects, lists products, runs purchase
// flows (unpaid unless a test sets the next one paid), and keeps the device's owned purchases
// (in the app's SharedPreferences) for query, acknowledge and consume.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {
    /** Every product the stand-in store lists costs this much. */
    private static final long PRICE_MICROS = 990_000L;
    private static final String CURRENCY = "USD";

    private static volatile boolean nextPurchasePaid;

    private final SharedPreferences owned;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        // Owned purchases are kept only in this app's private preferences, keyed by purchase
        // token, so clearing app data or reinstalling forgets them, whereas Play keeps them with
        // the user's account.
        this.owned = context.getApplicationContext().getSharedPreferences("play_billing_purchases", Context.MODE_PRIVATE);
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) { return new Builder(context); }

    /**
     * Test hook, not part of the real API: only a test calls it. When true, the next purchase
     * flow is paid (answers OK with a purchase) instead of cancelled; it applies to one flow.
     */
    public static void setNextPurchasePaid(boolean paid) { nextPurchasePaid = paid; }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds with OK in this stub once the main thread runs it, while the real
        // client can report errors such as billing being unavailable.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    /**
     * No purchase screen appears and the activity is ignored, unlike the real client, which opens
     * Play's purchase UI; the test hook or an existing purchase decides the answer sent to the
     * listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        BillingResult answer;
        List<Purchase> purchases = null;
        synchronized (this) {
            if (ownedProduct(product.getProductId()) != null) {
                answer = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else if (nextPurchasePaid) {
                nextPurchasePaid = false;
                Purchase purchase = buy(product.getProductId());
                purchases = Collections.singletonList(purchase);
                answer = result(BillingResponseCode.OK, "");
            } else {
                answer = result(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
            }
        }
        BillingResult finalAnswer = answer;
        List<Purchase> finalPurchases = purchases;
        main.post(() -> listener.onPurchasesUpdated(finalAnswer, finalPurchases));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult answer;
        if (!ready) {
            answer = disconnected();
        } else {
            synchronized (this) {
                String json = owned.getString(params.purchaseToken, null);
                if (json == null) {
                    answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found.");
                } else {
                    owned.edit().putString(params.purchaseToken, put(json, "acknowledged", true)).apply();
                    answer = result(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult finalAnswer = answer;
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(finalAnswer));
    }

    // Used by the suspend extensions in BillingClientKotlin.kt.

    ProductDetailsResult productDetails(QueryProductDetailsParams params) {
        // Every in-app id asked for gets details at the fixed price, even one never set up in the
        // store, whereas Play leaves unknown products out of the list; subscription ids get
        // nothing.
        if (!ready) return new ProductDetailsResult(disconnected(), null);
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.productList) {
            if (!ProductType.INAPP.equals(p.productType)) continue;
            details.add(new ProductDetails(p.productId, p.productType,
                    new ProductDetails.OneTimePurchaseOfferDetails(PRICE_MICROS, CURRENCY)));
        }
        return new ProductDetailsResult(result(BillingResponseCode.OK, ""), details);
    }

    synchronized PurchasesResult purchases(QueryPurchasesParams params) {
        List<Purchase> list = new ArrayList<>();
        if (!ready) return new PurchasesResult(disconnected(), list);
        if (ProductType.INAPP.equals(params.productType)) {
            for (Object json : owned.getAll().values()) list.add(new Purchase((String) json));
            list.sort((a, b) -> Long.compare(time(a), time(b)));
        }
        return new PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    synchronized ConsumeResult consume(ConsumeParams params) {
        if (!ready) return new ConsumeResult(disconnected(), null);
        if (!owned.contains(params.purchaseToken)) {
            return new ConsumeResult(result(BillingResponseCode.ITEM_NOT_OWNED, "Purchase not found."), null);
        }
        owned.edit().remove(params.purchaseToken).apply();
        return new ConsumeResult(result(BillingResponseCode.OK, ""), params.purchaseToken);
    }

    private Purchase buy(String productId) {
        JSONObject json = new JSONObject();
        try {
            json.put("productId", productId)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(json.toString());
        owned.edit().putString(purchase.getPurchaseToken(), purchase.getOriginalJson()).apply();
        return purchase;
    }

    private Purchase ownedProduct(String productId) {
        for (Object json : owned.getAll().values()) {
            Purchase p = new Purchase((String) json);
            if (p.getProducts().contains(productId)) return p;
        }
        return null;
    }

    private static long time(Purchase p) {
        try {
            return new JSONObject(p.getOriginalJson()).optLong("purchaseTime");
        } catch (JSONException e) {
            return 0;
        }
    }

    private static String put(String json, String key, boolean value) {
        try {
            return new JSONObject(json).put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready; call startConnection first.");
    }

    private static BillingResult result(int code, String message) { return new BillingResult(code, message); }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchases;

        private Builder(Context context) { this.context = context; }

        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }

        public Builder enablePendingPurchases() { this.pendingPurchases = true; return this; }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchases) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {}
    }
}
