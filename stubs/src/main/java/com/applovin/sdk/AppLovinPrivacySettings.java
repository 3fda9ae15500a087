// Stand-in for AppLovin MAX (ad service): the user's GDPR consent, kept in the app's preferences.
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {
    private static final String PREFS = "com.applovin.sdk.privacy";
    private static final String HAS_USER_CONSENT = "has_user_consent";

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        prefs(context).edit().putBoolean(HAS_USER_CONSENT, hasUserConsent).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return prefs(context).getBoolean(HAS_USER_CONSENT, false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
