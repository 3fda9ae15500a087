// Stand-in for Google Mobile Ads (ad service): a banner view: loads for its ad unit, then reports its impression and paid event.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import com.google.android.gms.ads.internal.AdServer;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private int loads;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    /** The answer of the last successful load, null before one. */
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest adRequest) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        int load = ++loads;
        AdServer.post(() -> {
            if (destroyed || load != loads) return;
            LoadAdError error = AdServer.checkAdUnit(adUnitId);
            if (error != null) {
                if (adListener != null) adListener.onAdFailedToLoad(error);
                return;
            }
            responseInfo = AdServer.newResponseInfo();
            // The ad's placeholder: a green bar of the ad size.
            float density = getResources().getDisplayMetrics().density;
            setMinimumWidth(Math.round(adSize.getWidth() * density));
            setMinimumHeight(Math.round(adSize.getHeight() * density));
            setBackgroundColor(0xFF2E7D32);
            if (adListener != null) adListener.onAdLoaded();
            AdServer.post(() -> {
                if (destroyed || load != loads) return;
                if (adListener != null) adListener.onAdImpression();
                if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdServer.paidValue(adUnitId));
            });
        });
    }

    /** Stops this banner: a pending load or impression is dropped. */
    public void destroy() {
        destroyed = true;
    }
}
