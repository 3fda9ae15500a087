// Stand-in for AppLovin MAX (ad service): the SDK entry point; key from the manifest, initialization, mediation debugger.
package com.applovin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppLovinSdk {
    public static final String VERSION = "13.0.1";

    private static final String TAG = "AppLovinSdk";
    private static final String SDK_KEY_META_DATA = "applovin.sdk.key";
    /** One SDK per application, as in the real SDK (one per process). */
    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    /** Weak, so that the instance map can let go of an application. */
    private final WeakReference<Context> context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final List<SdkInitializationListener> pending = new ArrayList<>();
    private String mediationProvider;
    private AppLovinSdkConfiguration configuration;
    private boolean initializing;

    private AppLovinSdk(Context context) {
        this.context = new WeakReference<>(context);
    }

    public static AppLovinSdk getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            AppLovinSdk sdk = INSTANCES.get(app);
            if (sdk == null) {
                sdk = new AppLovinSdk(app);
                INSTANCES.put(app, sdk);
            }
            return sdk;
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public synchronized boolean isInitialized() {
        return configuration != null;
    }

    public synchronized void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    /** Reads the SDK key from the app's manifest and calls back on the main thread once initialized. */
    public synchronized void initializeSdk(SdkInitializationListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (configuration != null) {
            AppLovinSdkConfiguration done = configuration;
            if (listener != null) main.post(() -> listener.onSdkInitialized(done));
            return;
        }
        if (listener != null) pending.add(listener);
        if (initializing) return;
        String sdkKey = readSdkKey();
        if (sdkKey == null || sdkKey.trim().isEmpty()) {
            Log.e(TAG, "Unable to find AppLovin SDK key. Add <meta-data android:name=\""
                    + SDK_KEY_META_DATA + "\" android:value=\"...\"/> to the application in the manifest.");
            pending.clear();
            return;
        }
        initializing = true;
        if (settings.getVerboseLogging()) Log.d(TAG, "Initializing SDK, mediation provider: " + mediationProvider);
        // Initialization finishes on a later main-thread turn with no network call and cannot fail
        // once a key is present, whereas the real SDK fetches its configuration from AppLovin's
        // servers.
        main.post(this::finishInitialization);
    }

    private void finishInitialization() {
        List<SdkInitializationListener> listeners;
        AppLovinSdkConfiguration config;
        synchronized (this) {
            // This configuration carries only the mediation provider, while the real one also
            // reports things such as the country code and the consent flow state.
            configuration = new AppLovinSdkConfiguration(mediationProvider);
            initializing = false;
            config = configuration;
            listeners = new ArrayList<>(pending);
            pending.clear();
        }
        if (settings.getVerboseLogging()) Log.d(TAG, "SDK initialized: " + config);
        for (SdkInitializationListener l : listeners) l.onSdkInitialized(config);
    }

    /** No mediated network adapters are bundled with this stand-in: only AppLovin's own demand. */
    public List<MaxMediatedNetworkInfo> getAvailableMediatedNetworks() {
        return Collections.emptyList();
    }

    public void showMediationDebugger() {
        Context app = context.get();
        if (app == null) return;
        Intent intent = new Intent(app, MaxDebuggerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }

    private String readSdkKey() {
        Context context = this.context.get();
        if (context == null) return null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(SDK_KEY_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
