/*
 * Sets a screen's root layout background to the app colour resource R.color.background. It must be
 * called after the layout exists, with its parent view group.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import zenvenex.hiddencameradetect.R;

public class ThemeHelper {

    /**
     * Paints the screen's parent layout with the app's background colour.
     */
    public static void applyTheme(Activity activity, ViewGroup parent) {
        parent.setBackgroundColor(activity.getResources().getColor(R.color.background));
    }
}
