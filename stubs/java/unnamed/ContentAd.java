// Stand-in for the Google ads SDK's content native ad. Ads are an outside service and are not
// rebuilt here; a test or run builds one and hands it to NativeAdLoader.offer.
package unnamed;

import java.util.List;

public class ContentAd extends NativeAdData {

    public interface LoadedCallback {
        void onContentAdLoaded(ContentAd ad);
    }

    private final String advertiser;
    private final AdImage logo;

    public ContentAd(String headline, String body, String callToAction, String advertiser, List<AdImage> images,
                     AdImage logo) {
        super(headline, body, callToAction, images);
        this.advertiser = advertiser;
        this.logo = logo;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public AdImage getLogo() {
        return logo;
    }
}
