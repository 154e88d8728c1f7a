// Stand-in for the Google ads SDK's app-install native ad. Ads are an outside service and are not
// rebuilt here; a test or run builds one and hands it to NativeAdLoader.offer.
package unnamed;

import java.util.List;

public class AppInstallAd extends NativeAdData {

    public interface LoadedCallback {
        void onAppInstallAdLoaded(AppInstallAd ad);
    }

    private final AdImage icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final VideoControls videoControls;

    public AppInstallAd(String headline, String body, String callToAction, AdImage icon, List<AdImage> images,
                        String price, String store, Double starRating, boolean hasVideo) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.videoControls = new VideoControls(hasVideo);
    }

    public AdImage getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }
}
