// Stand-in for the Google ads SDK's app-install native ad. Ads are an outside service and are not
// rebuilt here; a test or run builds one and hands it to AdLoader.offer.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    private final Image icon;
    private final String price;
    private final String store;
    private final Double starRating;
    private final VideoController videoController;

    public NativeAppInstallAd(String headline, String body, String callToAction, Image icon, List<Image> images,
                        String price, String store, Double starRating, boolean hasVideo) {
        super(headline, body, callToAction, images);
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.videoController = new VideoController(hasVideo);
    }

    public Image getIcon() {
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

    public VideoController getVideoController() {
        return videoController;
    }
}
