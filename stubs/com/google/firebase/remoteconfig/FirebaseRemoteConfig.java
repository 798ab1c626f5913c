// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served here): nothing is
// fetched; every value is the default the code set, else the static default (false, "", 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    public void setDefaults(Map<String, Object> defaults) {
        setDefaultsAsync(defaults);
    }

    private Object value(String key) {
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    public String getString(String key) {
        Object v = value(key);
        return v == null ? "" : String.valueOf(v);
    }

    public boolean getBoolean(String key) {
        Object v = value(key);
        return v != null && Boolean.parseBoolean(String.valueOf(v));
    }

    public long getLong(String key) {
        Object v = value(key);
        try {
            return v == null ? 0L : v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
