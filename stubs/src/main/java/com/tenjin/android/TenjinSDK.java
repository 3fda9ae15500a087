// Stand-in for the Tenjin SDK (attribution tracker service, not served here): keeps what it was sent.
package com.tenjin.android;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Nothing is sent to Tenjin's servers: connect only sets a flag, and events and transactions are
 * just kept in public lists.
 */
public final class TenjinSDK {
    private static TenjinSDK instance;

    private final Context app;
    public final String apiKey;
    public volatile boolean connected;
    /** Names of the events sent, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** Transactions sent, in order. */
    public final List<Transaction> transactions = Collections.synchronizedList(new ArrayList<>());

    public static final class Transaction {
        public final String productId;
        public final String currencyCode;
        public final int quantity;
        public final double unitPrice;

        Transaction(String productId, String currencyCode, int quantity, double unitPrice) {
            this.productId = productId;
            this.currencyCode = currencyCode;
            this.quantity = quantity;
            this.unitPrice = unitPrice;
        }
    }

    private TenjinSDK(Context app, String apiKey) {
        this.app = app;
        this.apiKey = apiKey;
    }

    /** One instance per application. */
    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new TenjinSDK(app, apiKey);
        }
        return instance;
    }

    public void connect() {
        connected = true;
    }

    public void eventWithName(String name) {
        events.add(name);
    }

    public void transaction(String productId, String currencyCode, int quantity, double unitPrice) {
        transactions.add(new Transaction(productId, currencyCode, quantity, unitPrice));
    }
}
