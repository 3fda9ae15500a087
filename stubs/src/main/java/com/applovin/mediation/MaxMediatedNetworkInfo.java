// Stand-in for AppLovin MAX (ad service): a mediated network's adapter (none are bundled with the stand-in).
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
}
