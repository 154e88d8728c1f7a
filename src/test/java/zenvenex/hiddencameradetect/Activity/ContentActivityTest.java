/*
 * Robolectric tests for the room advice flow, run against the local server from
 * StandInServer.start(). They go from StartActivity's first room into ContentActivity's first
 * stage and then its second stage. The second stage, with SUSPECT "T", reads the last known GPS
 * fix, reverse-geocodes it through ContentActivity.geocode, and shows a dialog whose EditText and
 * CheckBox decide the shared text. Further tests cover a fix with no address, geocode's three
 * outcomes, and a server that accepts but never answers.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;
import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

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
    public void aRoomShowsItsAdviceThenTheRemediesWithSharingAndTheUpArrowGoesBack() {
        StartActivity rooms = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The first child of the rooms container must be the Bedroom button.
        Button bedroom = (Button) ((ViewGroup) rooms.findViewById(R.id.rooms)).getChildAt(0);
        assertEquals("Bedroom", bedroom.getText().toString());
        bedroom.performClick();
        Intent picked = shadowOf(rooms).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), picked.getComponent().getClassName());

        // Builds the advice screen from the exact intent StartActivity sent, so the CHOICE extra
        // is the button label.
        ContentActivity advice = Robolectric.buildActivity(ContentActivity.class, picked).setup().get();
        assertEquals("Bedroom", advice.getTitle().toString());
        assertEquals("POSSIBILITY OF CAM IN BEDROOM IS 15%", ((TextView) advice.findViewById(R.id.where)).getText().toString());
        // The first stage's button opens the second stage, also as a ContentActivity.
        advice.findViewById(R.id.button).performClick();

        // Built from the intent the first stage started, so it carries whatever extras that stage
        // added.
        ContentActivity remedies = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(advice).getNextStartedActivity()).setup().get();
        assertEquals("Share test results", ((Button) remedies.findViewById(R.id.button)).getText().toString());
        // The up arrow goes through MenuActions to onBackPressed, which finishes the screen.
        shadowOf(remedies).clickMenuItem(android.R.id.home);
        assertTrue(remedies.isFinishing());
    }

    @Test
    public void sharesTheResultWithTheAddressOfTheFix() {
        // A fix that the local server resolves to a known address.
        ContentActivity activity = secondStageWithFixAt(50.7990, -1.0900);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is a LinearLayout: child 0 is the address EditText and child 1
        // the CheckBox.
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        assertEquals("12 Harbour Road, Portsmouth", ((EditText) fields.getChildAt(0)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(sharedText(activity).startsWith("Found Hidden Camera at 12 Harbour Road, Portsmouth"));

        ((CheckBox) fields.getChildAt(1)).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(sharedText(activity).startsWith("12 Harbour Road, Portsmouth seems to be safe from hidden camera"));
    }

    @Test
    public void aFixFarFromEveryPlaceLeavesTheAddressToTheUser() {
        // A fix at 10, 10 has no address on the server, so the field stays empty and shows its
        // hint.
        secondStageWithFixAt(10, 10);
        EditText address = (EditText) ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        assertEquals("", address.getText().toString());
        assertEquals("Enter location", address.getHint().toString());
    }

    @Test
    public void geocodeListsTheAddressOnOkNothingOnZeroResultsAndNullWhenTheServerIsDown() throws Exception {
        // The second call checks that non-ASCII characters in the reply are decoded intact.
        assertEquals("4 Station Square, Leeds", ContentActivity.geocode(53.7960, -1.5470, 1).get(0).getAddressLine(0));
        assertEquals("3 Königstraße, Stuttgart", ContentActivity.geocode(48.7784, 9.1800, 1).get(0).getAddressLine(0));
        // A reply with zero results gives an empty list, not null.
        assertTrue(ContentActivity.geocode(10, 10, 1).isEmpty());
        server.stop(0);
        // With the server stopped the request fails, and geocode returns null.
        assertNull(ContentActivity.geocode(53.7960, -1.5470, 1));
    }

    @Test
    public void aStalledNetworkGivesUpWithinSecondsAndLeavesTheAddressToTheUser() throws Exception {
        server.stop(0);
        // Binds a socket that never accepts, so connections sit in its backlog and no reply ever
        // comes.
        ServerSocket stalled = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
        // Closes the socket after 30 seconds in the background, in case the finally block never
        // runs.
        Executors.newSingleThreadScheduledExecutor().schedule(() -> { stalled.close(); return null; }, 30, TimeUnit.SECONDS);
        try {
            long start = System.nanoTime();
            secondStageWithFixAt(50.7990, -1.0900);
            // The whole second stage must finish within 15 seconds, which needs the geocode
            // request to time out well before the 30-second close.
            assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(15));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        } finally {
            stalled.close();
        }
    }

    private static ContentActivity secondStageWithFixAt(double latitude, double longitude) {
        // Grants fine location and sets a last known GPS fix, so the second stage finds a location
        // without waiting for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // "T" as SUSPECT selects the second stage directly, and pressing its button opens the
        // address dialog.
        Intent intent = new Intent().putExtra("CHOICE", "Bedroom").putExtra("SUSPECT", "T");
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // Every caller then inspects the dialog or toast this click produces.
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    private static String sharedText(ContentActivity activity) {
        // Idles the main looper so the share work posted by the positive button runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the shared message is that
        // intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
