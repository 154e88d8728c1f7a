// Stand-in for the Google ads SDK's video options. Ads are an outside service and are not rebuilt here.
package unnamed;

public class VideoSettings {

    public static class Builder {
        public VideoSettings build() {
            return new VideoSettings();
        }
    }
}
