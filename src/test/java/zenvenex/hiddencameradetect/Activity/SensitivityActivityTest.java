/*
 * Reaches the help and sensitivity screens the way a user does, through MainActivity's options
 * menu, then checks what each screen shows. fromMenu builds MainActivity, selects the item and
 * checks that the right activity was started. The intent it returns becomes the starting intent of
 * the screen under test, so the screens see the same extras the menu would pass. The sensitivity
 * test also reads back what the seek bar wrote to the "HCDETECTOR" preferences.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import zenvenex.hiddencameradetect.R;

/** The options menu's two screens, opened as the menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class SensitivityActivityTest {

    @Test
    public void howToUseShowsTheHelpPage() {
        HowToUSeActivity help = Robolectric.buildActivity(HowToUSeActivity.class,
                fromMenu(MainActivity.class, R.id.how_to_use, HowToUSeActivity.class)).setup().get();
        // getLastLoadData records only WebView.loadData calls, so the help page must be loaded
        // that way for this to find it.
        String page = shadowOf((WebView) help.findViewById(R.id.howtouse)).getLastLoadData().data;
        assertTrue(page.contains("How to use this app. How to find camera ?"));
    }

    @Test
    public void sensitivityShowsTheBarAndStoresItsMirroredValue() {
        SensitivityActivity settings = Robolectric.buildActivity(SensitivityActivity.class,
                fromMenu(MainActivity.class, R.id.sensitivity, SensitivityActivity.class)).setup().get();
        TextView percent = (TextView) settings.findViewById(R.id.sentivityText);
        // 65% is what the screen shows before the bar is touched.
        assertEquals("65%", percent.getText().toString());

        ((SeekBar) settings.findViewById(R.id.seekBar)).setProgress(80);
        // setProgress alone updates the label, so the label follows the bar's change listener
        // rather than a separate step.
        assertEquals("80%", percent.getText().toString());
        // The stored value differs from the shown one: a bar at 80, shown as "80%", is expected to
        // store 50 under "Sensitivity". The default of 0 only applies if nothing was written.
        assertEquals(50, RuntimeEnvironment.getApplication().getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE)
                .getInt("Sensitivity", 0));
    }

    /**
     * Builds the given screen, creates its options menu into a RoboMenu, selects the item with the
     * given id and returns the intent that selection started. It fails the test if the item is not
     * handled or the started activity is not target. If nothing was started, getComponent on the
     * null intent throws.
     */
    private static Intent fromMenu(Class<? extends Activity> screen, int item, Class<? extends Activity> target) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Menu menu = new RoboMenu(activity);
        // onCreateOptionsMenu must fill the menu first; without it findItem returns null and the
        // selection has no item to act on.
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(item)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), opened.getComponent().getClassName());
        return opened;
    }
}
