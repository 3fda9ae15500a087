// Stand-in for Tapsell Plus (ad service): initialize with an app key, request ads by zone id, show them by response id.
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Fills every request for a non-blank zone id at once and without network, and initialize accepts
 * any non-blank app key, unlike Tapsell Plus, whose ads come from its ad networks. Full-screen
 * shows display nothing and fire opened, then rewarded for rewarded video, then closed, all in one
 * main-thread run. A banner is a plain teal View sized from the banner type, and activities are
 * ignored.
 */
public class TapsellPlus {
    private enum Kind { INTERSTITIAL, REWARDED, BANNER }

    private static final class Loaded {
        final Kind kind;
        final TapsellPlusAdModel model;
        final TapsellPlusBannerType bannerType;
        View bannerView;

        Loaded(Kind kind, TapsellPlusAdModel model, TapsellPlusBannerType bannerType) {
            this.kind = kind;
            this.model = model;
            this.bannerType = bannerType;
        }
    }

    /** Loaded ads not shown yet (banners: until destroyed), by response id. */
    private static final Map<String, Loaded> ads = new HashMap<>();

    private TapsellPlus() {
    }

    public static void initialize(Context context, String appKey, TapsellPlusInitListener listener) {
        boolean ok = appKey != null && !appKey.isBlank();
        post(() -> {
            if (ok) listener.onInitializeSuccess(AdNetworks.TAPSELL);
            else listener.onInitializeFailed(AdNetworks.TAPSELL, new AdNetworkError("app key is blank"));
        });
    }

    // ---- requests ----

    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback callback) {
        request(Kind.INTERSTITIAL, zoneId, null, callback);
    }

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback callback) {
        request(Kind.REWARDED, zoneId, null, callback);
    }

    public static void requestStandardBannerAd(Activity activity, String zoneId, TapsellPlusBannerType bannerType,
                                               AdRequestCallback callback) {
        request(Kind.BANNER, zoneId, bannerType, callback);
    }

    private static void request(Kind kind, String zoneId, TapsellPlusBannerType bannerType, AdRequestCallback callback) {
        if (zoneId == null || zoneId.isBlank()) {
            post(() -> callback.error("No ad for a blank zone id"));
            return;
        }
        TapsellPlusAdModel model = new TapsellPlusAdModel(zoneId, UUID.randomUUID().toString());
        synchronized (ads) {
            ads.put(model.getResponseId(), new Loaded(kind, model, bannerType));
        }
        post(() -> callback.response(model));
    }

    // ---- shows ----

    public static void showInterstitialAd(Activity activity, String responseId, AdShowListener listener) {
        Loaded ad = take(Kind.INTERSTITIAL, responseId, listener);
        if (ad == null) return;
        post(() -> {
            listener.onOpened(ad.model);
            listener.onClosed(ad.model);
        });
    }

    public static void showRewardedVideoAd(Activity activity, String responseId, AdShowListener listener) {
        Loaded ad = take(Kind.REWARDED, responseId, listener);
        if (ad == null) return;
        post(() -> {
            listener.onOpened(ad.model);
            listener.onRewarded(ad.model);
            listener.onClosed(ad.model);
        });
    }

    /** Puts the loaded banner's view in the container; the banner stays until destroyed. */
    public static void showStandardBannerAd(Activity activity, String responseId, ViewGroup container,
                                            AdShowListener listener) {
        Loaded ad;
        synchronized (ads) {
            ad = ads.get(responseId);
        }
        if (ad == null || ad.kind != Kind.BANNER) {
            post(() -> listener.onError(new TapsellPlusErrorModel(responseId, "No banner loaded for this response id")));
            return;
        }
        if (container == null) {
            post(() -> listener.onError(new TapsellPlusErrorModel(responseId, "No container for the banner")));
            return;
        }
        post(() -> {
            float density = container.getResources().getDisplayMetrics().density;
            View view = new View(container.getContext());
            view.setBackgroundColor(0xFF00897B); // the ad's placeholder: a teal bar
            container.addView(view, new ViewGroup.LayoutParams(
                    Math.round(ad.bannerType.widthDp * density), Math.round(ad.bannerType.heightDp * density)));
            ad.bannerView = view;
            listener.onOpened(ad.model);
        });
    }

    public static void destroyStandardBanner(Activity activity, String responseId, ViewGroup container) {
        Loaded ad;
        synchronized (ads) {
            ad = responseId == null ? null : ads.remove(responseId);
        }
        if (ad == null || container == null) return;
        post(() -> {
            if (ad.bannerView != null) container.removeView(ad.bannerView);
        });
    }

    // ---- helpers ----

    /** Removes a loaded full-screen ad (shown once); reports an error to the listener if there is none. */
    private static Loaded take(Kind kind, String responseId, AdShowListener listener) {
        Loaded ad;
        synchronized (ads) {
            ad = ads.get(responseId);
            if (ad != null && ad.kind == kind) ads.remove(responseId);
            else ad = null;
        }
        if (ad == null) {
            post(() -> listener.onError(new TapsellPlusErrorModel(responseId, "No ad loaded for this response id")));
        }
        return ad;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
