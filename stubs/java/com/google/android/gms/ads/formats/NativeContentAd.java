// Stand-in for the Google ads SDK's content native ad. Ads are an outside service and are not
// rebuilt here; a test or run builds one and hands it to AdLoader.offer.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    private final String advertiser;
    private final Image logo;

    public NativeContentAd(String headline, String body, String callToAction, String advertiser, List<Image> images,
                     Image logo) {
        super(headline, body, callToAction, images);
        this.advertiser = advertiser;
        this.logo = logo;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public Image getLogo() {
        return logo;
    }
}
