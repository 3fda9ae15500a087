// Stand-in for AppLovin MAX (ad service): the ad the stand-in serves (AppLovin's own demand) and its errors.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

final class ServedAd implements MaxAd {
    static final String NETWORK_NAME = "AppLovin";

    private final MaxAdFormat format;
    private final String adUnitId;
    private final String networkName;
    private final double revenue;
    private final String revenuePrecision;

    private ServedAd(MaxAdFormat format, String adUnitId, String networkName, double revenue, String revenuePrecision) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
    }

    static boolean isValidAdUnitId(String adUnitId) {
        return adUnitId != null && !adUnitId.trim().isEmpty();
    }

    /** A filled ad: revenue of one impression at the format's eCPM (USD per thousand). */
    static ServedAd filled(MaxAdFormat format, String adUnitId) {
        // Fixed eCPMs replace auction prices: a banner impression reports 0.5 / 1000 = 0.0005 USD
        // and an interstitial 6 / 1000 = 0.006, while the real SDK reports what the winning
        // network paid.
        double ecpm = format == MaxAdFormat.BANNER ? 0.5 : format == MaxAdFormat.INTERSTITIAL ? 6.0 : 10.0;
        return new ServedAd(format, adUnitId, NETWORK_NAME, ecpm / 1000.0, "exact");
    }

    /** The ad a display failure reports when nothing was loaded. */
    static ServedAd unfilled(MaxAdFormat format, String adUnitId) {
        return new ServedAd(format, adUnitId, null, 0.0, "undefined");
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }

            @Override
            public String toString() {
                return "MaxError{code=" + code + ", message=" + message + "}";
            }
        };
    }

    static MaxError invalidAdUnitId(String adUnitId) {
        return error(-5603, "Invalid ad unit id: '" + adUnitId + "'");
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getNetworkName() {
        return networkName;
    }

    /** No placement is set through the calls the stand-in offers. */
    @Override
    public String getPlacement() {
        return null;
    }

    @Override
    public double getRevenue() {
        return revenue;
    }

    @Override
    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    @Override
    public String toString() {
        return "MaxAd{format=" + format.getDisplayName() + ", adUnitId=" + adUnitId + ", network=" + networkName
                + ", revenue=" + revenue + ", precision=" + revenuePrecision + "}";
    }
}
