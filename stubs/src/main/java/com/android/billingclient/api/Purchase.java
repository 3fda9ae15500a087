// Stand-in for Google Play Billing (billing service): a purchase, read from its JSON record.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    private final JSONObject json;

    /**
     * The library's public constructor also takes a signature and throws JSONException; this one
     * takes only the JSON and rethrows unchecked.
     */
    Purchase(String originalJson) {
        try {
            json = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    String getOriginalJson() { return json.toString(); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    public int getPurchaseState() { return json.optInt("purchaseState", PurchaseState.PURCHASED); }

    public List<String> getProducts() { return Collections.singletonList(json.optString("productId")); }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }

    @Override
    public String toString() { return "Purchase. Json: " + json; }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {}
    }
}
