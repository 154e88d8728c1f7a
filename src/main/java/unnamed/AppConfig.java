/*
 * Compile-time constants that ApiClient and the catalog screens combine into request URLs.
 */
package unnamed;

public class AppConfig {

    /** Base of the more-apps catalog; its images live under images/. */
    public static final String BASE_URL = "http://moreapps.example/catalog/";
    /** Names this app in catalog requests. */
    public static final String URL_SUFFIX = "zenvenex.hiddencameradetect";
}
