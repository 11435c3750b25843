package com.dataeye.core;

import android.text.TextUtils;

import com.dataeye.codec.Codec;
import com.dataeye.jce.ByteReader;
import com.dataeye.net.ConfigResponse;

/**
 * Keeps the last online settings from the config server in the preferences.
 */
public class ConfigStore {
    private static final String CONFIG_KEY = "DC_CONFIG";

    public interface Listener {
        void onConfigUpdated();
    }

    /** Told after each new set of settings; null until a caller sets it. */
    public static Listener listener = null;

    private static ConfigResponse config = null;

    private static synchronized ConfigResponse getConfig() {
        // Loaded from preferences once. It stays null until a config is stored, so getEtag gives
        // "" and getValue gives null.
        if (config == null) {
            String text = PrefStore.getString(CONFIG_KEY, "");
            if (!TextUtils.isEmpty(text)) {
                config = new ConfigResponse();
                // The stored text is the Base64 that saveConfig writes.
                config.readFrom(new ByteReader(Codec.decode(text)));
            }
        }
        return config;
    }

    public static String getEtag() {
        ConfigResponse current = getConfig();
        return current == null ? "" : current.etag;
    }

    public static synchronized void saveConfig(ConfigResponse response) {
        // Kept in memory and in preferences, so it survives a restart.
        config = response;
        PrefStore.putString(CONFIG_KEY, Codec.encode(response.toBytes()));
    }

    /**
     * The value of an online setting, or null when there is none.
     */
    public static String getValue(String key) {
        ConfigResponse current = getConfig();
        // The settings are held as text values.
        return current == null ? null : (String) current.params.get(key);
    }
}
