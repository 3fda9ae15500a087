// Stand-in for AppLovin MAX (ad service): a rewarded ad, one instance per ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MaxRewardedAd {
    /** Instances per application, then per ad unit id. */
    private static final Map<Context, Map<String, MaxRewardedAd>> INSTANCES = new WeakHashMap<>();

    private final FullscreenAd ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new FullscreenAd(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        Context app = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(app, k -> new HashMap<>())
                    .computeIfAbsent(adUnitId, MaxRewardedAd::new);
        }
    }

    public void setListener(MaxRewardedAdListener listener) {
        ad.setListener(listener);
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        ad.setRevenueListener(listener);
    }

    public void loadAd() {
        ad.load();
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void showAd() {
        ad.show();
    }
}
