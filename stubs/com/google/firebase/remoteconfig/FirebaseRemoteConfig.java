// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig, not served here): the values its
// console would set come from a JSON file named by the system property "stub.remoteconfig.values"
// (stubs/remote-config.json in the start command); a key the file lacks, or any key with no file, has the
// default the code set, else the static default (false, "", 0).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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

    /**
     * Values from the file apply at once here, as if already fetched and activated.
     */
    private Object value(String key) {
        String file = System.getProperty("stub.remoteconfig.values");
        if (file != null) {
            try {
                Map<?, ?> served = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8), Map.class);
                if (served.containsKey(key)) return served.get(key);
            } catch (IOException e) {
                throw new IllegalStateException("Remote Config values: " + file, e);
            }
        }
        synchronized (defaults) {
            return defaults.get(key);
        }
    }

    public String getString(String key) {
        Object v = value(key);
        return v == null ? "" : String.valueOf(v);
    }

    /**
     * Only "true" in any case is true here; Remote Config also accepts "1", "yes" and "on".
     */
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
