// Stand-in for the Google ads SDK's interstitial ad. Ads are an outside service and are not rebuilt
// here: it answers "no fill" until a test or run calls setFill(true); a loaded ad then opens and
// closes at once when shown, and each step is written to log.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    private static boolean fill = false;
    /** "loaded", "opened" and "closed", in the order they happened, for every instance. */
    public static final List<String> log = new ArrayList<>();

    private AdListener listener = new AdListener() {
    };
    private boolean loaded = false;

    public static void setFill(boolean available) {
        fill = available;
        log.clear();
    }

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id is never checked, whereas the real InterstitialAd throws
     * IllegalStateException if loadAd comes before setAdUnitId.
     */
    public void loadAd(AdRequest request) {
        loaded = fill;
        if (loaded) {
            log.add("loaded");
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdClosed right after onAdOpened, whereas the real ad closes only when the user
     * dismisses it.
     */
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
