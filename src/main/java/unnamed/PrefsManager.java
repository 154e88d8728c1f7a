/*
 * Reads and writes string values in the private "HCDETECTOR" preferences file, so every screen
 * sees the same stored values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the "HCDETECTOR" preferences that the screens share.
 */
public class PrefsManager {

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        preferences = context.getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; every wrapper opens the same file, so they all share
     * state.
     */
    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public String getString(String key) {
        // A key that was never stored reads as "", not null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously before returning, so a getString made right after sees the
        // new value.
        preferences.edit().putString(key, value).commit();
    }
}
