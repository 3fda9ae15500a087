// Stand-in for Google Mobile Ads (ad service): told of the revenue of each shown ad.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
