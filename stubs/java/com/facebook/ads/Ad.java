// Stand-in for the Facebook Audience Network SDK's ad type. Ads are an outside service and are not
// rebuilt here.
package com.facebook.ads;

/**
 * Declares no methods here, while the real Audience Network interface has ones such as destroy and
 * getPlacementId.
 */
public interface Ad {
}
