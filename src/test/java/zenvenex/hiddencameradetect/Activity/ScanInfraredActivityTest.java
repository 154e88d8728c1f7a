/*
 * Checks the infrared scan screen under Robolectric by calling its SurfaceView holder callback by
 * hand, and by pressing back with an ad ready. Creating the surface must leave the activity's
 * static camera opened, with auto flash, fluorescent white balance and a 90-degree display
 * orientation. A surface change must then start the preview, and destroying the surface must
 * release the camera. The second test checks that back opens an interstitial before the screen
 * finishes. InterstitialAd keeps its fill flag and log in static fields, so they carry over from
 * one test to the next unless noFill resets them.
 */
package zenvenex.hiddencameradetect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zenvenex.hiddencameradetect.R;

@RunWith(RobolectricTestRunner.class)
public class ScanInfraredActivityTest {

    /**
     * Runs after every test: setFill(false) both turns fill off and clears the static log, so
     * "loaded" or "opened" entries from one test cannot satisfy another's assertions.
     */
    @After
    public void noFill() {
        InterstitialAd.setFill(false);
    }

    @Test
    public void previewsTheCameraWhileTheSurfaceLivesAndReleasesIt() {
        ScanInfraredActivity scan = Robolectric.buildActivity(ScanInfraredActivity.class).setup().get();
        FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // Takes the first registered callback, so this relies on the activity's own callback being
        // the first one added to the holder.
        SurfaceHolder.Callback callback = holder.getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        // The camera lives in a static field of the activity, so it is read by reflection rather
        // than through an instance.
        Camera camera = ReflectionHelpers.getStaticField(ScanInfraredActivity.class, "camera");
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, camera.getParameters().getFlashMode());
        assertEquals(Camera.Parameters.WHITE_BALANCE_FLUORESCENT, camera.getParameters().getWhiteBalance());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());

        callback.surfaceChanged(holder, 0, 480, 640);
        assertTrue(shadowOf(camera).isPreviewing());
        // No toast here means the preview started without reaching the activity's error path.
        assertNull(ShadowToast.getLatestToast());

        callback.surfaceDestroyed(holder);
        assertTrue(shadowOf(camera).isReleased());

        // After surfaceDestroyed the same camera is released, so a further surfaceChanged is
        // expected to fail and answer with this toast rather than preview again.
        callback.surfaceChanged(holder, 0, 480, 640);
        assertEquals("Close other apps that are using camera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backShowsALoadedInterstitialAndFinishes() {
        // Fill is turned on before the activity is built, because InterstitialAd.loadAd reads the
        // fill flag at the moment it is called.
        InterstitialAd.setFill(true);
        ScanInfraredActivity scan = Robolectric.buildActivity(ScanInfraredActivity.class).setup().get();
        scan.onBackPressed();
        // show() logs "opened" only for an ad that finished loading, so this proves a load
        // succeeded and back used it.
        assertTrue(InterstitialAd.log.contains("opened"));
        assertTrue(scan.isFinishing());
    }
}
