// Stand-in for AppLovin MAX (ad service): ad formats and the adaptive banner size.
package com.applovin.mediation;

import android.content.Context;
import android.content.res.Configuration;
import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    /**
     * Only three formats here; AppLovin MAX also defines MREC, LEADER and others.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat("Banner");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("Interstitial");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("Rewarded");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Anchored adaptive size for the full screen width: the height follows the width
     * (50dp per 320dp), within 15% of the screen height, never under 50dp nor over 90dp.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        Configuration config = context.getResources().getConfiguration();
        int width = config.screenWidthDp;
        int height = Math.min(Math.round(width * 50f / 320f), Math.round(config.screenHeightDp * 0.15f));
        return new AppLovinSdkUtils.Size(width, Math.max(50, Math.min(90, height)));
    }

    @Override
    public String toString() {
        return "MaxAdFormat{" + displayName + "}";
    }
}
