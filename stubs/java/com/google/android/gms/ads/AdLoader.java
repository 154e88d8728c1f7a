// Stand-in for the Google ads SDK's native ad loader. Ads are an outside service and are not rebuilt
// here: a load answers "no fill" unless a test or run handed an ad to offer(); that ad goes, once,
// to the callback of its kind.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {

    private static NativeAd offered;

    private final Builder builder;

    public static void offer(NativeAd ad) {
        offered = ad;
    }

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Calls back synchronously and only once per offer, unlike the real loader, which fetches over
     * the network and calls back later.
     */
    public void loadAd(AdRequest request) {
        NativeAd ad = offered;
        offered = null;
        if (ad instanceof NativeAppInstallAd && builder.appInstallCallback != null) {
            builder.appInstallCallback.onAppInstallAdLoaded((NativeAppInstallAd) ad);
        } else if (ad instanceof NativeContentAd && builder.contentCallback != null) {
            builder.contentCallback.onContentAdLoaded((NativeContentAd) ad);
        } else {
            builder.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallCallback;
        private NativeContentAd.OnContentAdLoadedListener contentCallback;
        private AdListener listener = new AdListener() {
        };

        /**
         * Context and adUnitId are ignored here; the real builder uses them for the request.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener callback) {
            appInstallCallback = callback;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener callback) {
            contentCallback = callback;
            return this;
        }

        /**
         * The options are dropped, so nothing set through them has any effect, unlike the real
         * builder.
         */
        public Builder withNativeAdOptions(NativeAdOptions settings) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
