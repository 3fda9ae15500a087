// Stand-in for Google Mobile Ads (ad service): the ad server's side of every format: decides loads, issues response infos and paid values, calls back on the main thread.
package com.google.android.gms.ads.internal;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import java.util.UUID;
import java.util.function.Supplier;

public final class AdServer {
    public static final String DOMAIN = "com.google.android.gms.ads";
    private static final String ADMOB_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private AdServer() {}

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Null when the unit can be served; a blank unit is an invalid request (code 1). */
    public static LoadAdError checkAdUnit(String adUnitId) {
        if (adUnitId == null || adUnitId.trim().isEmpty()) {
            return new LoadAdError(1, "Invalid request: the ad unit ID is empty.", DOMAIN);
        }
        return null;
    }

    public static ResponseInfo newResponseInfo() {
        return new ResponseInfo(UUID.randomUUID().toString(), ADMOB_ADAPTER);
    }

    /** One impression's revenue for the unit: 0.001 to 0.01 USD, fixed per unit. */
    public static AdValue paidValue(String adUnitId) {
        return new AdValue(3, "USD", 1_000 + Math.floorMod(adUnitId.hashCode(), 9_000));
    }

    /** Answers a full-screen load on the main thread: the ad for a servable unit, else the error. */
    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, Supplier<T> ad) {
        post(() -> {
            LoadAdError error = checkAdUnit(adUnitId);
            if (error != null) callback.onAdFailedToLoad(error);
            else callback.onAdLoaded(ad.get());
        });
    }
}
