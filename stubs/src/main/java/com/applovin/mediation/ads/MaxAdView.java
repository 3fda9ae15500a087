// Stand-in for AppLovin MAX (ad service): a banner ad view.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import java.util.HashMap;
import java.util.Map;

/**
 * As in the real SDK, a banner reports load, revenue (its impression), clicks and expand/collapse;
 * onAdDisplayed and onAdHidden are kept for full-screen ads and not called for banners.
 */
public class MaxAdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        if (destroyed) return;
        // Loads once with no automatic refresh, unlike real MAX banners, which reload on a timer.
        main.post(() -> {
            if (destroyed) return;
            if (!ServedAd.isValidAdUnitId(adUnitId)) {
                if (listener != null) listener.onAdLoadFailed(adUnitId, ServedAd.invalidAdUnitId(adUnitId));
                return;
            }
            ServedAd ad = ServedAd.filled(MaxAdFormat.BANNER, adUnitId);
            removeAllViews();
            // A text label replaces the real creative, and adaptive_banner only changes its text,
            // not the banner's height.
            TextView creative = new TextView(getContext());
            creative.setText(ServedAd.NETWORK_NAME + " banner (" + adUnitId + ", adaptive="
                    + "true".equals(extraParameters.get("adaptive_banner")) + ")");
            creative.setGravity(Gravity.CENTER);
            addView(creative, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onAdLoaded(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
