// Stand-in for AppLovin MAX (ad service): a loaded ad as the listeners see it.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();

    String getAdUnitId();

    String getNetworkName();

    String getPlacement();

    double getRevenue();

    String getRevenuePrecision();
}
