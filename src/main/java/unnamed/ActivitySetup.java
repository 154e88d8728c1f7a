/*
 * Turns on the up arrow in an activity's action bar. The activity must have an action bar, because
 * the call goes straight to what getActionBar() returns.
 */
package unnamed;

import android.app.Activity;

public class ActivitySetup {

    /**
     * Shows the action bar's up arrow; MenuActions.handle treats it as back.
     */
    public static void apply(Activity activity) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
