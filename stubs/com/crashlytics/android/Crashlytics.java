// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics): not served; a Kit for
// Fabric.with whose user and key settings are accepted and dropped.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * setUserIdentifier, setUserName and setString keep nothing; the real Crashlytics attaches these
 * values to its crash reports.
 */
public class Crashlytics extends Kit {
    public Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setUserName(String name) {
    }

    public static void setString(String key, String value) {
    }
}
