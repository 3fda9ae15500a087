// Stand-in for Google Mobile Ads (ad service): an adapter reports here that it has initialized.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();
}
