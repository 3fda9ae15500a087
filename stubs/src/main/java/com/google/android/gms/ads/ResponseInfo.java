// Stand-in for Google Mobile Ads (ad service): what the ad server answered for one load.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() {
        return responseId;
    }

    /** The adapter that served the ad, e.g. com.google.ads.mediation.admob.AdMobAdapter. */
    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
