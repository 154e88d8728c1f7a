// Stand-in for the Facebook Audience Network SDK's interstitial listener. Ads are an outside service
// and are not rebuilt here.
package com.facebook.ads;

public interface j {
    /** The ad failed to load. */
    void a(a ad, c adError);

    /** The ad loaded. */
    void a(a ad);

    /** The ad was clicked. */
    void b(a ad);

    /** The ad's impression was logged. */
    void c(a ad);

    /** The interstitial was displayed. */
    void d(a ad);

    /** The interstitial was dismissed. */
    void e(a ad);
}
