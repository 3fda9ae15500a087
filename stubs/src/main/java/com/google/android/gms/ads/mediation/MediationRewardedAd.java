// Stand-in for Google Mobile Ads (ad service): a rewarded ad loaded by an adapter, shown when mediation asks.
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationRewardedAd {
    void showAd(Context context);
}
