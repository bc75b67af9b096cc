// Stand-in for Firebase Instance ID's InstanceIdResult: not served; used as a type only.
package com.google.firebase.iid;

/**
 * Empty here; the real InstanceIdResult declares getId and getToken.
 */
public interface InstanceIdResult {
}
