// Stand-in for the Google ads SDK's native ad options. Ads are an outside service and are not rebuilt
// here.
package unnamed;

public class NativeAdSettings {

    public static class Builder {
        public Builder setVideoSettings(VideoSettings videoSettings) {
            return this;
        }

        public NativeAdSettings build() {
            return new NativeAdSettings();
        }
    }
}
