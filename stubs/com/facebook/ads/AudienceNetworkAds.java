// Stand-in for Facebook Audience Network (com.facebook.android:audience-network-sdk): not served;
// initialising does nothing and no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
