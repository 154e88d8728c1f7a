// Stand-in for the Google ads SDK's video options. Ads are an outside service and are not rebuilt here.
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
