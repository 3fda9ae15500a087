// Stand-in for the AdMob Mediation Test Suite (ad service tool): launch opens its screen.
package com.google.android.ads.mediationtestsuite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class MediationTestSuite {
    private MediationTestSuite() {}

    public static void launch(Context context) {
        Intent intent = new Intent(context, TestSuiteActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
