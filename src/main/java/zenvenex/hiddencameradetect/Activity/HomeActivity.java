/*
 * Shows live magnetic field strength from the magnetometer as a number, a status message, a
 * scrolling line graph and sound and image alerts. onCreate builds the views, the graph, both beep
 * players and the Google interstitial, and shows a disclaimer on first launch. onResume registers
 * the sensor listener, recreates the players and restores the saved mute state; onPause
 * unregisters the listener and releases the players. Each magnetic event in onSensorChanged turns
 * the three axis values into one magnitude, appends it to the graph, and picks a message, series
 * color, alert image opacity and beep from fixed ranges. Settings are kept in the "HCDETECTOR"
 * preferences under "mute", "Sensitivity" and "DesclaimerShown".
 */
package zenvenex.hiddencameradetect.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.Viewport;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import zenvenex.hiddencameradetect.R;

import unnamed.ActivitySetup;
import unnamed.BaseCompatActivity;
import unnamed.MenuActions;
import unnamed.ThemeHelper;

public class HomeActivity extends BaseCompatActivity implements SensorEventListener {

    private TextView statusText;
    private SensorManager sensorManager;
    private Sensor magneticSensor;
    private TextView valueText;
    private ImageView alertImage;

    /**
     * Two players of the same beep sound that differ only in volume: the quiet one sounds for
     * readings between 60 and 120, the loud one for readings between 120 and 140.
     */
    private MediaPlayer quietBeep;
    private MediaPlayer loudBeep;
    /**
     * Graph data: x is sampleIndex and y is the magnitude, clamped to 150.
     */
    private LineGraphSeries<DataPoint> series;

    private InterstitialAd interstitialAd;

    private boolean initialized = false;
    private int sensitivity = 65;
    private boolean hasMagneticSensor = true;
    /**
     * X coordinate for graph points, increased by one for each magnetic event that reaches the
     * series.
     */
    private long sampleIndex = 0;
    /**
     * Current mute state; mute() flips it and saves it as the "mute" preference.
     */
    private boolean muted = false;

    /**
     * Builds the interstitial with the ad unit from resources. Closing a shown ad starts loading
     * the next one, so a later showInterstitial can find a loaded ad.
     */
    private InterstitialAd createInterstitial() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    /**
     * Loads into the interstitialAd field, so createInterstitial must have set that field first,
     * as onCreate does.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shows an ad only when one has finished loading, and otherwise does nothing; any exception
     * from showing is swallowed so the caller carries on.
     */
    private void showInterstitial() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        interstitialAd = createInterstitial();
        loadInterstitial();

        ThemeHelper.applyTheme(this, (RelativeLayout) findViewById(R.id.parent));
        ActivitySetup.apply(this);
        setTitle("Detect cam using magnetometer");
        this.initialized = true;

        quietBeep = MediaPlayer.create(this, R.raw.beep);
        loudBeep = MediaPlayer.create(this, R.raw.beep);
        // These are the same unmuted levels that mute() restores; onResume replaces both players
        // and sets their volumes again through mute().
        quietBeep.setVolume(0.2f, 0.2f);
        loudBeep.setVolume(0.5f, 0.5f);

        Context context = getBaseContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "HCDETECTOR", MODE_PRIVATE);

        sensitivity = sharedPref.getInt("Sensitivity", 65);

        boolean desclaim = sharedPref.getBoolean("DesclaimerShown", false);

        // The disclaimer shows only while "DesclaimerShown" is false, and the flag is written true
        // right after showing it, so it appears once whether or not the user taps the button.
        if (desclaim == false) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("Detecting camera using radiation/magnetism provides you magnetic activity from nearby device. Results may not be accurate. User intervention is required in that case. Results are also subject to device sensor capability.");
            builder1.setTitle("Disclaimer");
            builder1.setCancelable(true);
            builder1.setPositiveButton(
                    "I agree",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            SharedPreferences.Editor editor = sharedPref.edit();

            AlertDialog alert11 = builder1.create();
            alert11.show();
            editor.putBoolean("DesclaimerShown", true);
            // commit writes synchronously, so the flag is saved before onCreate continues.
            editor.commit();
        }

        statusText = (TextView) findViewById(R.id.displaydevice);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // SENSOR_DELAY_FASTEST asks for events as often as the hardware delivers them, so
        // onSensorChanged runs very frequently and the graph fills quickly.
        sensorManager.registerListener
                (this, magneticSensor,
                        SensorManager.SENSOR_DELAY_FASTEST);

        valueText = (TextView) findViewById(R.id.textView3);
        valueText.setTypeface(valueText.getTypeface(), Typeface.BOLD);

        alertImage = (ImageView) findViewById(R.id.imageView4);

        context = getBaseContext();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Availability is checked apart from the registration above; without a magnetometer the
        // value text reads "No magnetic sensor".
        boolean sensorExists = (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);

        if (sensorExists == false) {
            hasMagneticSensor = false;
            valueText.setText("No magnetic sensor");
        }
        // After 3000 ms showNoSensorMessage runs, and it shows a toast only when the check above
        // cleared hasMagneticSensor.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                showNoSensorMessage();
            }
        }, 3000);

        GraphView graph = (GraphView) findViewById(R.id.graph);
        series = new LineGraphSeries<>();
        graph.addSeries(series);

        Viewport viewport = graph.getViewport();
        viewport.setScalable(true);
        viewport.setScrollable(true);
        // The y range 0 to 150 is fixed by hand to match the clamp applied when points are
        // appended, so the plot never rescales.
        viewport.setMinY(0);
        viewport.setMaxY(150);

        viewport.setYAxisBoundsManual(true);
        viewport.scrollToEnd();
        series.setColor(Color.GREEN);
        series.setBackgroundColor(Color.WHITE);
        series.setDataPointsRadius(10f);
        series.setDrawDataPoints(true);

        // Color.alpha(0) evaluates to 0, the color int for fully transparent, so the grid lines
        // are not drawn visibly.
        graph.getGridLabelRenderer().setGridColor(Color.alpha(0));
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setVerticalLabelsVisible(false);
        series.setThickness(5);
    }

    private void showNoSensorMessage() {
        if (hasMagneticSensor == false) {
            Toast.makeText(getBaseContext(), "Sorry,Your device has no magnetic sensor to use this feature", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the listener and rebuilds both players on every resume, releasing the old
        // ones. The new players have no volume set until mute() below sets it.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener
                (this, magneticSensor,
                        SensorManager.SENSOR_DELAY_FASTEST);
        quietBeep.release();
        loudBeep.release();
        quietBeep = MediaPlayer.create(this, R.raw.beep);
        loudBeep = MediaPlayer.create(this, R.raw.beep);

        Context context = getBaseContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "HCDETECTOR", MODE_PRIVATE);
        sensitivity = sharedPref.getInt("Sensitivity", 65);

        ImageView imgview = (ImageView) findViewById(R.id.mute);
        // The saved state is inverted before calling mute() because mute() toggles. A saved true
        // gives muted false, and mute() flips it back to true, sets volume 0, shows the mute icon
        // and writes true back.
        boolean mute = sharedPref.getBoolean("mute", false);
        muted = !mute;
        this.mute(imgview);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers the listener and creates the players again.
        sensorManager.unregisterListener(this);
        quietBeep.release();
        loudBeep.release();
    }

    /**
     * Unmuting restores volumes 0.2 and 0.5 and shows the unmute icon; muting sets both volumes to
     * 0 and shows the mute icon. The view is cast to ImageView, so it must be one. The new state
     * is committed so that onResume can restore it.
     */
    public void mute(View view) {
        if (muted) {
            muted = false;
            quietBeep.setVolume(0.2f, 0.2f);
            loudBeep.setVolume(0.5f, 0.5f);
            ((ImageView) view).setImageResource(R.drawable.unmute);
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            muted = true;
            quietBeep.setVolume(0f, 0f);
            loudBeep.setVolume(0f, 0f);
            ((ImageView) view).setImageResource(R.drawable.mute);
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
        }

        Context context = getBaseContext();
        SharedPreferences sharedPref = context.getSharedPreferences(
                "HCDETECTOR", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("mute", muted);
        editor.commit();

    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                // Each axis is rounded to a whole number before the magnitude is taken. For
                // example, 29.6, 40.2 and -0.3 become 30, 40 and 0, giving sqrt(900 + 1600 + 0) =
                // 50, which falls in the 45 to 60 band.
                double rX = Math.round(sensorEvent.values[0]);
                double rY = Math.round(sensorEvent.values[1]);
                double rZ = Math.round(sensorEvent.values[2]);
                double reading = Math.sqrt(rX * rX + rY * rY + rZ * rZ);

                boolean alertVisible = false;

                if (series != null) {

                    // Readings above 150 are plotted as 150 to stay inside the fixed y range,
                    // while the text below shows the unclamped value. The series is capped at 500
                    // points.
                    series.appendData(new DataPoint(sampleIndex++, reading > 150 ? 150 : reading), false, 500, false);

                }

                if (valueText != null && statusText != null) {
                    // The shown number is the magnitude truncated to an int, so 50.99 shows as 50.
                    valueText.setText(String.valueOf((int) reading));
                    boolean beep1 = false;

                    // All bounds are strict, so 45, 60, 80, 120 and 140 match no branch. For those
                    // values the previous status text and series color stay. Readings above 140
                    // change the text but not the color.
                    if (reading > 45 && reading < 60) {
                        series.setColor(Color.GREEN);
                        statusText.setText("Computer / TV / Mobile detected");
                    }
                    else if (reading > 80 && reading < 120) {
                        // This band is tested before the 60 to 80 band, but the bands don't
                        // overlap, so the order of these checks does not change the result.
                        series.setColor(Color.RED);
                        statusText.setText("Potential camera / small speaker detected");
                        beep1 = true;
                    }
                    else if (reading > 60 && reading < 80) {
                        series.setColor(Color.DKGRAY);
                        statusText.setText("Potential camera detected");
                        beep1 = true;
                    }
                    else if (reading > 120 && reading < 140) {
                        statusText.setText("Potential camera / Refrigerator detected");
                        series.setColor(Color.BLACK);
                        alertVisible = true;
                    }
                    else if (reading > 140) {
                        statusText.setText("Detected high radiation");
                    } else {
                        // The else is also reached by the exact boundary values; this inner test
                        // lets only readings strictly below 45 update the status.
                        if (reading < 45) {
                            series.setColor(Color.GREEN);
                            statusText.setText("No potential camera detected");

                        }
                    }

                    // Readings strictly between 60 and 120 show the alert image at half opacity
                    // with the quiet beep, 120 to 140 shows it fully with the loud beep, and every
                    // other reading hides it. The isPlaying checks keep a beep that is still
                    // sounding from being restarted on each rapid event.
                    if (beep1) {
                        alertImage.setAlpha(.5f);

                        // Exceptions from the player are caught and ignored; by this point the
                        // text, graph and image have already been updated for this event.
                        try {
                            if (quietBeep.isPlaying() == false) {
                                quietBeep.start();
                            }
                        } catch (Exception ex) {

                        }
                    } else if (alertVisible) {
                        alertImage.setAlpha(1f);
                        try {
                            if (loudBeep.isPlaying() == false) {
                                loudBeep.start();
                            }
                        } catch (Exception ex) {

                        }
                    } else {
                        alertImage.setAlpha(0f);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Accuracy changes are ignored, and each reading is used as delivered.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handling of menu items is passed to MenuActions together with this activity.
        return MenuActions.handle(item.getItemId(), this);
    }

    /**
     * Default back handling runs first, then a loaded interstitial is shown before the activity is
     * finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showInterstitial();
        finish();
    }
}
