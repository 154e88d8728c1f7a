/*
 * Follows the app's launch path from the manifest's launcher intent, which must name
 * SplashActivity. Right after setup nothing has been started. Only after the main looper is
 * advanced two seconds does the splash start MainActivity. When the same splash is left and
 * brought back through restart, it starts BackActivity and finishes.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherOpensTheMenuAfterTheSplashAndTheExitScreenOnComingBack() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("zenvenex.hiddencameradetect");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();

        // Nothing is started during setup, so the move to MainActivity must be posted with a delay
        // rather than made at once.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
        // Advances the main looper's clock by two seconds and runs the tasks due by then. A delay
        // longer than that leaves no started intent, and the next line throws on null.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());

        // Imitates leaving the screen and returning to it. The MainActivity intent was already
        // taken off the queue above, so the next started activity comes from this return.
        splash.pause().stop().restart().start().resume();
        assertEquals(BackActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
