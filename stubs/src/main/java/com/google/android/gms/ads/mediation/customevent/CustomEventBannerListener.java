// Stand-in for Google Mobile Ads (ad service): a (legacy) banner custom event reports here.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

public interface CustomEventBannerListener extends CustomEventListener {
    void onAdLoaded(View view);
}
