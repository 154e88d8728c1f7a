/*
 * Robolectric tests for the exit screen, each run against the local server from
 * StandInServer.start(), which is stopped after every test. One test fetches the catalog and opens
 * an app's link. One sets up a stored catalog and checks the six-hour reuse rule through the
 * "exit_json" and "time_of_get_app_EXIT" preferences. Another replaces the server with one that
 * answers 200 with no body and counts requests. The last drives the back dialog's Yes and No
 * buttons. The fetch runs off the main thread, so the tests poll and idle the main looper before
 * reading the grid.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import unnamed.PrefsManager;
import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /**
     * A stored catalog with one app, in the JSON shape the screen parses: a "data" array of
     * objects with application_name, application_link and icon.
     */
    private static final String ONE_APP =
            "{\"data\":[{\"application_name\":\"Cached App\",\"application_link\":\"market://details?id=cached\",\"icon\":\"level.png\"}]}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchesTheCatalogShowsItsAppsAndOpensALink() throws Exception {
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_More_Apps);
        // The local server's catalog lists three apps, and the grid keeps their order.
        ListAdapter apps = waitForApps(grid, 3);
        assertEquals("Pocket Compass", name(apps, grid, 0));
        assertEquals("Bubble Level", name(apps, grid, 1));
        assertEquals("Sound Meter", name(apps, grid, 2));

        // Position 1 is the second app, so its market link goes into an ACTION_VIEW intent.
        grid.performItemClick(null, 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=zenvenex.level", view.getDataString());

        // With this set, Robolectric makes startActivity throw ActivityNotFoundException for an
        // intent that no activity resolves, so the second click exercises the screen's toast for
        // that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 1, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCatalogUnderSixHoursOldIsShownWithoutFetchingAnOlderOneIsFetchedAgain() throws Exception {
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("exit_json", ONE_APP);
        // 5 * 60 + 59 = 359 minutes, which is 21,540,000 ms before now: one minute short of six
        // hours, so the stored catalog counts as fresh.
        String fresh = stamp(5 * 60 + 59);
        prefs.putString("time_of_get_app_EXIT", fresh);
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Gives a background fetch time to finish if one had started, so the count of 1 and the
        // unchanged stamp prove that none ran.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GridView) activity.findViewById(R.id.grid_More_Apps)).getAdapter().getCount());
        // A fetch would store a new time, so an unchanged stamp also shows that no request was
        // made.
        assertEquals(fresh, prefs.getString("time_of_get_app_EXIT"));

        // 360 minutes is exactly six hours, which already counts as stale, so a new screen fetches
        // the three-app catalog.
        prefs.putString("time_of_get_app_EXIT", stamp(6 * 60));
        activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        waitForApps((GridView) activity.findViewById(R.id.grid_More_Apps), 3);
    }

    @Test
    public void anEmptyAnswerIsFetchedOnce() throws Exception {
        server.stop(0);
        AtomicInteger asked = new AtomicInteger();
        // Takes over after the shared server has stopped. It answers every path with status 200
        // and a length of -1, which sends no body, and counts each request.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        empty.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            Robolectric.buildActivity(BackActivity.class).setup();
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            // Exactly one request shows that an empty reply is not retried.
            assertEquals(1, asked.get());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void backAsksYesToLeaveNoToStartAgain() {
        BackActivity activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        activity.onBackPressed();
        // Yes finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(BackActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No starts SplashActivity again and also finishes this screen.
        dialog.findViewById(R.id.btn_no).performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static String name(ListAdapter apps, GridView grid, int position) {
        return ((TextView) apps.getView(position, null, grid).findViewById(R.id.app_name)).getText().toString();
    }

    private static String stamp(int minutesAgo) {
        // Formats a moment minutesAgo before now in the same day-month-year pattern the screen
        // stores. The multiplier is a long so the product cannot overflow int.
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
    }

    /** The fetch runs on its own thread and hands the grid's adapter to the main looper. */
    private static ListAdapter waitForApps(GridView grid, int count) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about 5 seconds. Each pass idles the main looper so
        // that posted adapter updates run.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() != count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getCount());
        return grid.getAdapter();
    }
}
