/*
 * Robolectric tests for the magnetometer screen. They add a magnetic field sensor to the shadow
 * SensorManager and send it readings. The tests check the displayed magnitude and band, the graph
 * colour and points, the alert image's alpha, and which MediaPlayer beeps. Other tests cover the
 * one-time disclaimer, the toast when no sensor exists, and the mute flag stored as the boolean
 * "mute" in "HCDETECTOR". They also cover listener and player release on pause and resume, and the
 * interstitial shown on back or the up arrow. The players are read through their private field
 * names.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.Series;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Set by withMagnetometer, so field can address events to the sensor the screen registered
     * with.
     */
    private Sensor magnetometer;

    @Before
    public void deviceDecodesTheBeep() {
        // Gives every data source default media info, so the shadow players can prepare and report
        // isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void noFill() {
        // setFill is static state on InterstitialAd, so it is reset after each test to keep later
        // tests from seeing filled ads.
        InterstitialAd.setFill(false);
    }

    @Test
    public void showsTheFieldItsBandTheGraphAndBeepsNearACamera() {
        HomeActivity home = withMagnetometer().setup().get();
        TextView value = (TextView) home.findViewById(R.id.textView3);
        TextView band = (TextView) home.findViewById(R.id.displaydevice);
        ImageView alert = (ImageView) home.findViewById(R.id.imageView4);
        Series<?> points = ((GraphView) home.findViewById(R.id.graph)).getSeries().get(0);

        // √(30² + 40²) = 50, shown as "50". This is the lowest band: green points, alert image
        // fully transparent.
        field(30, 40, 0);
        assertEquals("50", value.getText().toString());
        assertEquals("Computer / TV / Mobile detected", band.getText().toString());
        assertEquals(Color.GREEN, points.getColor());
        assertEquals(0f, alert.getAlpha(), 0f);

        // √(60² + 80²) = 100 gives red points, alpha 0.5 and the quiet beep.
        field(60, 80, 0);
        assertEquals("Potential camera / small speaker detected", band.getText().toString());
        assertEquals(Color.RED, points.getColor());
        assertEquals(0.5f, alert.getAlpha(), 0f);
        // The player is read by its private field name, so renaming that field breaks this line.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(home, "quietBeep")).isPlaying());

        // 70 falls in the plain camera band, with dark gray points.
        field(70, 0, 0);
        assertEquals("Potential camera detected", band.getText().toString());
        assertEquals(Color.DKGRAY, points.getColor());
        // 130 gives black points, full alpha and the loud beep.
        field(130, 0, 0);
        assertEquals("Potential camera / Refrigerator detected", band.getText().toString());
        assertEquals(Color.BLACK, points.getColor());
        assertEquals(1f, alert.getAlpha(), 0f);
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(home, "loudBeep")).isPlaying());

        // The fifth reading. The text shows the full 300, but the graph is expected to top out at
        // 150.
        field(300, 0, 0);
        assertEquals("300", value.getText().toString());
        assertEquals("Detected high radiation", band.getText().toString());
        // Five readings give a highest X of 4.
        assertEquals(4, points.getHighestValueX(), 0);
        assertEquals(150, points.getHighestValueY(), 0);

        // Three seconds pass with no toast, because the no-sensor toast only appears when there is
        // no magnetometer.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theDisclaimerShowsOnTheFirstVisitOnly() {
        withMagnetometer().setup();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle().toString());
        withMagnetometer().setup();
        // The second visit shows no new dialog, because the first visit left a flag in preferences
        // that lasts for the whole test.
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutAMagnetometerSaysSoAndToastsAfterThreeSeconds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("No magnetic sensor", ((TextView) home.findViewById(R.id.textView3)).getText().toString());
        assertNull(ShadowToast.getLatestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Sorry,Your device has no magnetic sensor to use this feature", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeakerMutesStaysMutedAcrossVisitsAndUnmutes() {
        ActivityController<HomeActivity> controller = withMagnetometer().setup();
        ImageView speaker = (ImageView) controller.get().findViewById(R.id.mute);
        // The speaker icon starts on unmute when nothing is stored.
        assertEquals(R.drawable.unmute, shadowOf(speaker.getDrawable()).getCreatedFromResId());

        speaker.performClick();
        assertEquals(R.drawable.mute, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // storedMute reads the boolean straight from "HCDETECTOR", apart from PrefsManager, which
        // only handles strings.
        assertTrue(storedMute());

        // A full stop and restart must restore both the muted icon and a left volume of 0 from the
        // stored flag.
        controller.pause().stop().restart().start().resume();
        assertEquals(R.drawable.mute, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        // The player named quietBeep is expected at left volume 0 while muted.
        assertEquals(0f, shadowOf((MediaPlayer) ReflectionHelpers.getField(controller.get(), "quietBeep")).getLeftVolume(), 0f);

        speaker.performClick();
        assertEquals(R.drawable.unmute, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertFalse(storedMute());
    }

    @Test
    public void leavingStopsListeningAndReleasesThePlayersComingBackListensAgain() {
        // Only onCreate has run here, so the quietBeep player read next is the one made during
        // creation.
        ActivityController<HomeActivity> controller = withMagnetometer().create();
        HomeActivity home = controller.get();
        MediaPlayer first = (MediaPlayer) ReflectionHelpers.getField(home, "quietBeep");
        controller.start().resume();
        // Resuming leaves the player made at creation in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        MediaPlayer resumed = (MediaPlayer) ReflectionHelpers.getField(home, "loudBeep");
        // Pausing must unregister the sensor listener and release the player made on resume.
        controller.pause();
        assertFalse(shadowOf(sensorManager()).hasListener(home));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(resumed).getState());

        // Resuming registers the listener again.
        controller.resume();
        assertTrue(shadowOf(sensorManager()).hasListener(home));
    }

    @Test
    public void backAndTheUpArrowShowALoadedInterstitialAndFinish() {
        // Makes the next interstitial load succeed, so back can show it; "opened" in the log
        // proves it was shown.
        InterstitialAd.setFill(true);
        HomeActivity home = withMagnetometer().setup().get();
        home.onBackPressed();
        assertTrue(InterstitialAd.log.contains("opened"));
        assertTrue(home.isFinishing());

        // Filled again for the second screen, which checks the up arrow path.
        InterstitialAd.setFill(true);
        home = withMagnetometer().setup().get();
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(InterstitialAd.log.contains("opened"));
        assertTrue(home.isFinishing());
    }

    private ActivityController<HomeActivity> withMagnetometer() {
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Each call adds another magnetic sensor to the shared shadow manager before the screen is
        // built.
        shadowOf(sensorManager()).addSensor(magnetometer);
        return Robolectric.buildActivity(HomeActivity.class);
    }

    private void field(float x, float y, float z) {
        // Sends a single reading to every registered listener. x, y and z combine into the
        // magnitude the screen shows.
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(new float[] {x, y, z}).build());
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static boolean storedMute() {
        // A missing key reads as false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("HCDETECTOR", Context.MODE_PRIVATE)
                .getBoolean("mute", false);
    }
}
