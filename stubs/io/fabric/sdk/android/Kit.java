// Stand-in for Fabric's Kit (io.fabric.sdk.android, part of Crashlytics): not served; a kit that
// Fabric.with accepts and does nothing with.
package io.fabric.sdk.android;

public abstract class Kit {
}
