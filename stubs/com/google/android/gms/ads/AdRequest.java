// Stand-in for Google Mobile Ads' AdRequest: not served; an empty request that no stand-in ever fills.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code the stand-ins report: the request was fine but there is no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
