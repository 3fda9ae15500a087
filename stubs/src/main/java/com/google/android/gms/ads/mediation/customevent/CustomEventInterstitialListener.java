// Stand-in for Google Mobile Ads (ad service): a (legacy) interstitial custom event reports here.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener extends CustomEventListener {
    void onAdLoaded();
}
