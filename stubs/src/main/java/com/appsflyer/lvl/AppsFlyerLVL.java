// Stand-in for AppsFlyer's LVL add-on (Play licence check, not served here): no licence response is available, so the check always reports a failure.
package com.appsflyer.lvl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppsFlyerLVL {
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLvlFailure(new Exception("No licence response: the licensing service is not available")));
    }
}
