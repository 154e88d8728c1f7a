// Stand-in for the Google ads SDK's native ad loader. Ads are an outside service and are not rebuilt
// here: a load answers "no fill" unless a test or run handed an ad to offer(); that ad goes, once,
// to the callback of its kind.
package unnamed;

import android.content.Context;

public class NativeAdLoader {

    private static NativeAdData offered;

    private final Builder builder;

    public static void offer(NativeAdData ad) {
        offered = ad;
    }

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequestData request) {
        NativeAdData ad = offered;
        offered = null;
        if (ad instanceof AppInstallAd && builder.appInstallCallback != null) {
            builder.appInstallCallback.onAppInstallAdLoaded((AppInstallAd) ad);
        } else if (ad instanceof ContentAd && builder.contentCallback != null) {
            builder.contentCallback.onContentAdLoaded((ContentAd) ad);
        } else {
            builder.listener.onAdFailedToLoad(AdRequestData.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {
        private AppInstallAd.LoadedCallback appInstallCallback;
        private ContentAd.LoadedCallback contentCallback;
        private AdEventListener listener = new AdEventListener() {
        };

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(AppInstallAd.LoadedCallback callback) {
            appInstallCallback = callback;
            return this;
        }

        public Builder forContentAd(ContentAd.LoadedCallback callback) {
            contentCallback = callback;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdSettings settings) {
            return this;
        }

        public Builder withAdListener(AdEventListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
