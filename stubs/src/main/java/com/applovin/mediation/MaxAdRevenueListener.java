// Stand-in for AppLovin MAX (ad service): the revenue of each impression.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
