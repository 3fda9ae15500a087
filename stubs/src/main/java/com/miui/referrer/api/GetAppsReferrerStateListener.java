// Stand-in for the Xiaomi GetApps install-referrer add-on (not served here): only the listener AppsFlyer implements; without GetAppsReferrerClient AppsFlyer treats the referrer as unavailable.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
