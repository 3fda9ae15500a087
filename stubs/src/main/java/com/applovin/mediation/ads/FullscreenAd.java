// Stand-in for AppLovin MAX (ad service): load and show of a full-screen ad (interstitial, rewarded).
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

final class FullscreenAd {
    private enum State { IDLE, LOADING, READY, SHOWING }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private State state = State.IDLE;
    private ServedAd loaded;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    synchronized void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    synchronized void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    synchronized boolean isReady() {
        return state == State.READY;
    }

    synchronized void load() {
        if (state == State.LOADING || state == State.SHOWING) return;
        state = State.LOADING;
        main.post(this::finishLoad);
    }

    private void finishLoad() {
        MaxAdListener l;
        ServedAd ad = null;
        synchronized (this) {
            if (state != State.LOADING) return;
            // Any non-blank ad unit id fills at once in this stub, while the real SDK can fail
            // with no fill or network errors.
            if (ServedAd.isValidAdUnitId(adUnitId)) {
                ad = ServedAd.filled(format, adUnitId);
                loaded = ad;
                state = State.READY;
            } else {
                state = State.IDLE;
            }
            l = listener;
        }
        if (l == null) return;
        if (ad != null) l.onAdLoaded(ad);
        else l.onAdLoadFailed(adUnitId, ServedAd.invalidAdUnitId(adUnitId));
    }

    /** Shows the loaded ad; the viewer watches it through and closes it. */
    synchronized void show() {
        if (state != State.READY) {
            MaxError error = state == State.SHOWING
                    ? ServedAd.error(-23, "Attempting to show ad that is already showing")
                    : ServedAd.error(-24, "Attempting to show ad that is not ready");
            ServedAd failed = ServedAd.unfilled(format, adUnitId);
            main.post(() -> {
                MaxAdListener l = currentListener();
                if (l != null) l.onAdDisplayFailed(failed, error);
            });
            return;
        }
        ServedAd ad = loaded;
        loaded = null;
        state = State.SHOWING;
        // No creative is drawn: the displayed, revenue, reward and hidden callbacks are queued
        // back to back on the main thread, whereas the real SDK opens a full-screen ad and waits
        // for the user to close it.
        main.post(() -> {
            MaxAdListener l = currentListener();
            if (l != null) l.onAdDisplayed(ad);
        });
        main.post(() -> {
            MaxAdRevenueListener r;
            synchronized (this) {
                r = revenueListener;
            }
            if (r != null) r.onAdRevenuePaid(ad);
        });
        if (format == MaxAdFormat.REWARDED) {
            main.post(() -> {
                if (currentListener() instanceof MaxRewardedAdListener l) l.onRewardedVideoStarted(ad);
            });
            main.post(() -> {
                if (currentListener() instanceof MaxRewardedAdListener l) l.onRewardedVideoCompleted(ad);
            });
            main.post(() -> {
                if (currentListener() instanceof MaxRewardedAdListener l) l.onUserRewarded(ad, MaxReward.createDefault());
            });
        }
        main.post(() -> {
            synchronized (this) {
                state = State.IDLE;
            }
            MaxAdListener l = currentListener();
            if (l != null) l.onAdHidden(ad);
        });
    }

    private synchronized MaxAdListener currentListener() {
        return listener;
    }
}
