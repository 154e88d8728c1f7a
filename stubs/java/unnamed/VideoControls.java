// Stand-in for the Google ads SDK's video controller. Ads are an outside service and are not rebuilt
// here; it never plays a video, so no callback is ever made.
package unnamed;

public class VideoControls {

    public abstract static class Callbacks {
        public void onVideoEnd() {
        }
    }

    private final boolean hasVideo;

    VideoControls(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public void setVideoCallbacks(Callbacks callbacks) {
    }
}
