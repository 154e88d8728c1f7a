/*
 * Walks the app screen by screen under Robolectric, starting from the package's launch intent.
 * Each intent's explicit component names the activity to build. The main looper then runs three
 * seconds of posted work before the screen's title and visible text are printed. The first
 * activity that screen started becomes the next step. The walk ends at the first screen that
 * starts nothing, and a missing launch intent means no screen is built at all.
 */
package zenvenex.hiddencameradetect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: Robolectric as the host launches the app from the launcher activity the manifest
 * declares, lets each screen run its course, and prints every screen it reaches. Not a test; run
 * it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The loop stops only when getNextStartedActivity returns null, so screens that keep
        // starting one another keep the walk going.
        while (intent != null) {
            // Relies on every intent being explicit; an intent with no component throws here,
            // since getComponent returns null.
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Three seconds exceeds the two seconds the splash test shows to be enough for its
            // delayed start, so the splash hands over within one step.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("== " + screen.getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
            // Only the first started intent is followed; any further starts from the same screen
            // are left unvisited.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Prints the visible text of a view tree, depth first and in child order. A view that is not
     * VISIBLE, whether INVISIBLE or GONE, is skipped along with all its children. Any TextView
     * subclass, such as a Button, prints its class name and text. Other leaf views print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("   " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
