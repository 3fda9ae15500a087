// Stand-in for the AdMob Mediation Test Suite (ad service tool): the screen launch opens.
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class TestSuiteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Mediation Test Suite");
        setContentView(text);
    }
}
