// Stand-in for Firebase Remote Config (config service, not served here): the "server" values are the app's raw resource firebase_remote_config (a flat JSON object).
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Values come from the app's raw resource firebase_remote_config instead of a Firebase server, and
 * fetchAndActivate reads them on the main thread with no network. The instance is tied to the
 * current Application rather than to a FirebaseApp, and the minimum fetch interval is the only
 * setting this stub reads.
 */
public final class FirebaseRemoteConfig {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L; // 12 hours, as the real SDK

    private static FirebaseRemoteConfig instance;

    private final Application app;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private long lastFetchMillis;
    private Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Application app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app = ActivityThread.currentApplication();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Fetches (unless the last fetch is younger than the minimum interval) and activates; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        mainHandler.post(() -> {
            try {
                synchronized (this) {
                    long now = System.currentTimeMillis();
                    if (fetched == null || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
                        fetched = readServerValues();
                        lastFetchMillis = now;
                    }
                    boolean changed = !fetched.equals(active);
                    active = fetched;
                    result.setResult(changed);
                }
            } catch (Exception e) {
                result.setException(e);
            }
        });
        return result.getTask();
    }

    /** The active value, or "" when the key has none. */
    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.get(key);
        String s = value == null ? "" : value;
        return () -> s;
    }

    private Map<String, String> readServerValues() throws Exception {
        int id = app.getResources().getIdentifier("firebase_remote_config", "raw", app.getPackageName());
        if (id == 0) {
            throw new IOException("No raw resource firebase_remote_config in " + app.getPackageName());
        }
        String text;
        try (InputStream in = app.getResources().openRawResource(id)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject json = new JSONObject(text);
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.getString(key));
        }
        return values;
    }
}
