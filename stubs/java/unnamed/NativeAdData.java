// Stand-in for the Google ads SDK's native ad base and its image. Ads are an outside service and are
// not rebuilt here.
package unnamed;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAdData {

    public static class AdImage {
        private final Drawable drawable;

        public AdImage(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<AdImage> images;

    NativeAdData(String headline, String body, String callToAction, List<AdImage> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<AdImage> getImages() {
        return images;
    }
}
