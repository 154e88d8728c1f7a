/*
 * Activity subclass that exposes the platform action bar under getCompatActionBar, so subclasses
 * such as StartActivity share one accessor.
 */
package unnamed;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Base of the app's screens that use the action bar.
 */
public class BaseCompatActivity extends Activity {

    public ActionBar getCompatActionBar() {
        return getActionBar();
    }
}
