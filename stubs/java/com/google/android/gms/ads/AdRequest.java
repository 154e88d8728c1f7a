// Stand-in for the Google ads SDK's ad request. Ads are an outside service and are not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code that the stand-ins report when they have no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
