/*
 * Shows a live camera preview on a SurfaceView, with a blinking image on top and an interstitial
 * ad that loads at start and reloads after each dismissal. onCreate only registers a SurfaceHolder
 * callback, and the holder then drives the camera: surfaceCreated opens and configures it,
 * surfaceChanged starts the preview, and surfaceDestroyed stops and releases it. The Camera lives
 * in a static field shared by these callbacks, and the catch blocks around opening and previewing
 * release it and set it back to null. Pressing back shows the ad if one has loaded and finishes
 * the activity.
 */
package zenvenex.hiddencameradetect.Activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import zenvenex.hiddencameradetect.R;

import java.io.IOException;

import unnamed.BaseCompatActivity;
import unnamed.ThemeHelper;

public class ScanInfraredActivity extends BaseCompatActivity {

    /**
     * Holds the open camera while the surface exists and is null when no camera is held; being
     * static, it is not tied to one activity instance.
     */
    private static Camera camera;
    SurfaceHolder.Callback surfaceCallback = null;
    SurfaceHolder.Callback fallbackCallback = null;
    SurfaceHolder surfaceHolder = null;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_infrared);
        // The ad must be created first because loadAdRequest reads the interstitialAd field.
        interstitialAd = createInterstitialAd();
        loadAdRequest();
        ThemeHelper.applyTheme(this, (RelativeLayout) findViewById(R.id.parent));
        ImageView image1 = (ImageView) findViewById(R.id.imageView5);
        // Alpha goes from fully opaque to transparent and then reverses, with no end, so the image
        // fades out and back in over 1000 ms per cycle.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500); //You can manage the time of the blink with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        image1.startAnimation(anim);
        SurfaceView surface = (SurfaceView) findViewById(R.id.surfaceView);
        if (surfaceHolder == null)
            surfaceHolder = surface.getHolder();
        surfaceCallback = createSurfaceCallback();
        // No camera is opened here; all camera work waits for the surface callbacks registered on
        // this line.
        surfaceHolder.addCallback(surfaceCallback);

    }

    private SurfaceHolder.Callback createSurfaceCallback() {
        return new SurfaceHolder.Callback() {
            public void surfaceDestroyed(SurfaceHolder
                                                 surfaceHolder) {
                // The preview is stopped before release, and the field is cleared so a later
                // surfaceCreated opens a fresh camera.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            }

            public void surfaceCreated(SurfaceHolder surface) {
                try {
                    // Camera.open throws when the camera cannot be connected, for example when
                    // another app holds it, which lands in the outer catch with its toast.
                    camera = Camera.open();
                    Camera.Parameters params = camera.getParameters();
                    // Each setting has its own try, so a device that rejects one value still opens
                    // the preview. A rejected flash mode is dropped before the white balance is set.
                    try {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                        camera.setParameters(params);
                    } catch (Exception e) {
                        // Rereads the parameters so the rejected flash value is not sent again
                        // along with the white balance.
                        params = camera.getParameters();
                    }
                    try {
                        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_FLUORESCENT);
                        camera.setParameters(params);
                    } catch (Exception e) {
                    }
                    // Rotates the preview output by 90 degrees clockwise.
                    camera.setDisplayOrientation(90);
                    try {
                        // A failure to bind the surface releases the camera here without showing a
                        // toast.
                        camera.setPreviewDisplay(surface);
                    } catch (IOException ex) {
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }
                    }
                } catch (Exception ex) {
                    // Any other failure while opening or configuring shows this message and
                    // releases whatever camera was obtained.
                    Toast.makeText(getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_SHORT).show();
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                }
            }

            public void surfaceChanged(SurfaceHolder
                                               holder,
                                       int format, int width, int height) {
                try {
                    // Starts the preview after surfaceCreated has bound the camera to the surface,
                    // and on failure releases it the same way surfaceCreated does.
                    camera.startPreview();
                } catch (Exception ex) {
                    Toast.makeText(getBaseContext(), "Close other apps that are using camera", Toast.LENGTH_SHORT).show();
                    if (camera != null) {
                        camera.release();
                        camera = null;
                    }
                }
            }
        };
    }



    private InterstitialAd createInterstitialAd(){
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource.
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // request the next ad once this one is dismissed
                loadAdRequest();
            }
        });

        return interstitialAd;
    }

    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void showInterstitialAd(){
        try {
            // Only an ad that has finished loading is shown, and any exception from showing is
            // swallowed so back navigation still goes ahead.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitialAd();
        finish();
    }
}
