// Stand-in for Google Mobile Ads (ad service): an interstitial ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.AdServer;
import com.google.android.gms.ads.internal.FullScreenAdBase;

/**
 * Ignores its context, request and activity, and fetches and displays nothing.
 */
public class InterstitialAd extends FullScreenAdBase {
    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        AdServer.load(adUnitId, loadCallback, () -> new InterstitialAd(adUnitId));
    }

    public void show(Activity activity) {
        present(null);
    }
}
