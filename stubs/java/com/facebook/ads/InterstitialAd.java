// Stand-in for the Facebook Audience Network SDK's interstitial ad. Ads are an outside service and are
// not rebuilt here: it answers "no fill" until a test or run calls setFill(true); a loaded ad then
// is displayed and dismissed at once when shown, and each step is written to log.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd implements Ad {

    private static boolean fill = false;
    /** "loaded", "displayed" and "dismissed", in the order they happened, for every instance. */
    public static final List<String> log = new ArrayList<>();

    private InterstitialAdListener listener;
    private boolean loaded = false;

    public static void setFill(boolean available) {
        fill = available;
        log.clear();
    }

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once on the calling thread, while the real SDK loads over the network and calls
     * the listener later.
     */
    public void loadAd() {
        loaded = fill;
        if (loaded) {
            log.add("loaded");
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Calls onInterstitialDismissed right after onInterstitialDisplayed, whereas the real SDK
     * calls it only when the user closes the ad.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        log.add("displayed");
        listener.onInterstitialDisplayed(this);
        log.add("dismissed");
        listener.onInterstitialDismissed(this);
    }
}
