// Stand-in for the Facebook Audience Network SDK's interstitial ad. Ads are an outside service and are
// not rebuilt here: it answers "no fill" until a test or run calls setFill(true); a loaded ad then
// is displayed and dismissed at once when shown, and each step is written to log.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class h implements a {

    private static boolean fill = false;
    /** "loaded", "displayed" and "dismissed", in the order they happened, for every instance. */
    public static final List<String> log = new ArrayList<>();

    private j listener;
    private boolean loaded = false;

    public static void setFill(boolean available) {
        fill = available;
        log.clear();
    }

    public h(Context context, String placementId) {
    }

    public void a(j listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a() {
        loaded = fill;
        if (loaded) {
            log.add("loaded");
            listener.a(this);
        } else {
            listener.a(this, new c());
        }
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        log.add("displayed");
        listener.d(this);
        log.add("dismissed");
        listener.e(this);
    }
}
