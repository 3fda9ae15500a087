// Stand-in for Google Mobile Ads (ad service): starts the SDK and reports each adapter's status to the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.SystemClock;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.AdServer;
import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        long start = SystemClock.uptimeMillis();
        AdServer.post(() -> {
            Map<String, AdapterStatus> statuses = new HashMap<>();
            int latency = (int) (SystemClock.uptimeMillis() - start);
            statuses.put(MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "", latency));
            if (listener != null) listener.onInitializationComplete(new InitializationStatus(statuses));
        });
    }
}
