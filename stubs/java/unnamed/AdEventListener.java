// Stand-in for the Google ads SDK's ad listener. Ads are an outside service and are not rebuilt here.
package unnamed;

public abstract class AdEventListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
