// Stand-in for the Google ads SDK's interstitial ad. Ads are an outside service and are not rebuilt
// here: it answers "no fill" until a test or run calls setFill(true); a loaded ad then opens and
// closes at once when shown, and each step is written to log.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FullScreenAd {

    private static boolean fill = false;
    /** "loaded", "opened" and "closed", in the order they happened, for every instance. */
    public static final List<String> log = new ArrayList<>();

    private AdEventListener listener = new AdEventListener() {
    };
    private boolean loaded = false;

    public static void setFill(boolean available) {
        fill = available;
        log.clear();
    }

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestData request) {
        loaded = fill;
        if (loaded) {
            log.add("loaded");
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequestData.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        log.add("opened");
        listener.onAdOpened();
        log.add("closed");
        listener.onAdClosed();
    }
}
