// Stand-in for AppLovin MAX (ad service): SDK settings (verbose logging).
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private volatile boolean verboseLogging;

    AppLovinSdkSettings() {
    }

    public boolean getVerboseLogging() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }
}
