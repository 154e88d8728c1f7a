// Stand-in for the Facebook Audience Network SDK's ad error; the stand-in only ever reports no fill.
package com.facebook.ads;

/**
 * Carries nothing, unlike the real AdError, which reports getErrorCode and getErrorMessage.
 */
public class AdError {
}
