// Stand-in for AppLovin MAX (ad service): the mediation debugger screen.
package com.applovin.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import com.applovin.sdk.AppLovinSdk;

public class MaxDebuggerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLovinSdk sdk = AppLovinSdk.getInstance(this);
        TextView text = new TextView(this);
        // Plain text replaces the real debugger's interactive network and ad-unit screens.
        text.setText("MAX Mediation Debugger\nSDK " + AppLovinSdk.VERSION
                + "\nInitialized: " + sdk.isInitialized()
                + "\nMediated networks: " + sdk.getAvailableMediatedNetworks());
        setContentView(text);
    }
}
