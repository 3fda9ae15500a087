// Stand-in for Google Mobile Ads (ad service): an adapter reports its load here; on success mediation answers the callback the adapter reports the shown ad's events to.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    MediationAdCallbackT onSuccess(MediationAdT mediationAd);

    void onFailure(AdError adError);
}
