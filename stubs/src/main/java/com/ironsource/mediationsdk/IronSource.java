// Stand-in for IronSource (ad service): init with an app key, interstitial, rewarded video and banners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.EnumSet;
import java.util.Set;

/**
 * Serves every load at once, without network: a load fails only when its unit was not given to
 * init (code 1) or the app key is blank (code 2). A show fires its whole callback sequence in one
 * main-thread run, with nothing on screen and no clicks, unlike IronSource, where ads come from
 * its servers and callbacks follow the user. Activities are ignored, interstitial placement names
 * are unused, and a reward's placement carries only its name.
 */
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_NO_FILL = 2;
    private static final int ERROR_NOT_LOADED = 3;

    private static final Set<AD_UNIT> units = EnumSet.noneOf(AD_UNIT.class);
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedAvailable;

    private IronSource() {
    }

    /** Sets the SDK up for the given ad units; rewarded videos are then fetched on their own. */
    public static synchronized void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        for (AD_UNIT unit : adUnits) {
            if (units.add(unit) && unit == AD_UNIT.REWARDED_VIDEO) {
                fetchRewardedVideo();
            }
        }
    }

    public static synchronized void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static synchronized void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedListener = listener;
    }

    // ---- interstitial ----

    public static synchronized void loadInterstitial() {
        IronSourceError error = loadError(AD_UNIT.INTERSTITIAL);
        interstitialReady = error == null;
        post(() -> {
            InterstitialListener l = interstitialListener();
            if (l == null) return;
            if (error == null) l.onInterstitialAdReady();
            else l.onInterstitialAdLoadFailed(error);
        });
    }

    public static synchronized boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static synchronized void showInterstitial(String placementName) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        post(() -> {
            InterstitialListener l = interstitialListener();
            if (l == null) return;
            if (!ready) {
                l.onInterstitialAdShowFailed(new IronSourceError(ERROR_NOT_LOADED, "No interstitial loaded"));
                return;
            }
            l.onInterstitialAdOpened();
            l.onInterstitialAdShowSucceeded();
            l.onInterstitialAdClosed();
        });
    }

    // ---- rewarded video ----

    public static synchronized boolean isRewardedVideoAvailable() {
        return rewardedAvailable;
    }

    public static synchronized void showRewardedVideo(String placementName) {
        boolean available = rewardedAvailable;
        rewardedAvailable = false;
        Placement placement = new Placement(placementName == null || placementName.isBlank() ? "default" : placementName);
        post(() -> {
            RewardedVideoListener l = rewardedListener();
            if (l == null) return;
            if (!available) {
                l.onRewardedVideoAdShowFailed(new IronSourceError(ERROR_NOT_LOADED, "No rewarded video available"));
                return;
            }
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoAvailabilityChanged(false);
            l.onRewardedVideoAdStarted();
            l.onRewardedVideoAdEnded();
            l.onRewardedVideoAdRewarded(placement);
            l.onRewardedVideoAdClosed();
            synchronized (IronSource.class) {
                fetchRewardedVideo();
            }
        });
    }

    /** Fetches the next rewarded video and reports the availability. */
    private static void fetchRewardedVideo() {
        boolean available = loadError(AD_UNIT.REWARDED_VIDEO) == null;
        rewardedAvailable = available;
        post(() -> {
            RewardedVideoListener l = rewardedListener();
            if (l != null) l.onRewardedVideoAvailabilityChanged(available);
        });
    }

    // ---- banner ----

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static synchronized void loadBanner(IronSourceBannerLayout banner, String placementName) {
        IronSourceError error = banner.isDestroyed()
                ? new IronSourceError(ERROR_NOT_LOADED, "Banner is destroyed")
                : loadError(AD_UNIT.BANNER);
        post(() -> {
            BannerListener l = banner.getBannerListener();
            if (error == null) {
                banner.showAd();
                if (l != null) l.onBannerAdLoaded();
            } else if (l != null) {
                l.onBannerAdLoadFailed(error);
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.markDestroyed();
        post(banner::removeAllViews);
    }

    // ---- helpers ----

    private static IronSourceError loadError(AD_UNIT unit) {
        if (!units.contains(unit)) {
            return new IronSourceError(ERROR_NOT_INITIALIZED, "init() was not called for " + unit);
        }
        if (appKey == null || appKey.isBlank()) {
            return new IronSourceError(ERROR_NO_FILL, "No ads for a blank app key");
        }
        return null;
    }

    private static synchronized InterstitialListener interstitialListener() {
        return interstitialListener;
    }

    private static synchronized RewardedVideoListener rewardedListener() {
        return rewardedListener;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
