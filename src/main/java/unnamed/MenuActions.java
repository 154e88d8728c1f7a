/*
 * Handles the options-menu items shared by the screens. Two items open the help and sensitivity
 * screens, and the up arrow is routed to the activity's own back handling.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import zenvenex.hiddencameradetect.Activity.HowToUSeActivity;
import zenvenex.hiddencameradetect.Activity.SensitivityActivity;
import zenvenex.hiddencameradetect.R;

/**
 * The options menu shared by the screens: the help page, the sensitivity setting and the up arrow.
 */
public class MenuActions {

    /**
     * Returns true when the id is one of the three shared items. Returning false lets the calling
     * screen try its own items or fall back to the default menu handling.
     */
    public static boolean handle(int itemId, Activity activity) {
        if (itemId == R.id.how_to_use) {
            activity.startActivity(new Intent(activity, HowToUSeActivity.class));
        } else if (itemId == R.id.sensitivity) {
            activity.startActivity(new Intent(activity, SensitivityActivity.class));
        } else if (itemId == android.R.id.home) {
            // The up arrow does what the screen's back does.
            activity.onBackPressed();
        } else {
            // Unknown ids start nothing, so the screen's own handling stays in charge.
            return false;
        }
        return true;
    }
}
