// Stand-in for AppLovin MAX (ad service): a load or display error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
