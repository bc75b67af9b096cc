// Stand-in for Fabric (io.fabric.sdk.android, part of Crashlytics): not served; with() accepts the
// kits and starts nothing, so no crash report ever leaves the device.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
