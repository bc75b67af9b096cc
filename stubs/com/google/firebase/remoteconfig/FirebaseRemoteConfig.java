// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): not served; it answers
// the defaults (getLong 0, getString "") unless a Java system property remoteconfig.<key> gives the
// value, e.g. -Dremoteconfig.lyrics=1 or System.setProperty("remoteconfig.LTags", "a&&&&b").
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public long getLong(String key) {
        String value = setting(key);
        if (value == null) {
            return DEFAULT_VALUE_FOR_LONG;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public String getString(String key) {
        String value = setting(key);
        return value == null ? DEFAULT_VALUE_FOR_STRING : value;
    }

    private static String setting(String key) {
        return System.getProperty("remoteconfig." + key);
    }
}
