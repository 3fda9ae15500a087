// Stand-in for Google Mobile Ads (ad service): the events a (legacy) custom event reports to mediation.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventListener {
    void onAdClicked();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToLoad(AdError adError);
}
