/*
 * Shows hidden-camera advice for a place chosen by the CHOICE extra, in two modes selected by the
 * SUSPECT extra. In the first mode the text lists devices to check, and the button relaunches this
 * activity with the same choice and SUSPECT set to T. In that second mode the text gives
 * precautions, and the button opens a share dialog. The dialog's address field is prefilled by
 * reverse-geocoding the last known location through geocode, once isOnline has confirmed
 * connectivity with a live request; a checkbox then picks a found-camera or safe message, which
 * goes to a share chooser. Both network calls run on the main thread under a permissive StrictMode
 * policy.
 */
package zenvenex.hiddencameradetect.Activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import zenvenex.hiddencameradetect.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseCompatActivity;
import unnamed.ThemeHelper;
import unnamed.MenuActions;

public class ContentActivity extends BaseCompatActivity {
    /**
     * Place key from the launching intent; it selects the text in the switch and becomes the
     * title. It is empty when the intent has no extras.
     */
    String choice;
    boolean flagged = false;
    /**
     * True only when the SUSPECT extra is exactly T; it switches both the text and what the button
     * does.
     */
    boolean suspect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ThemeHelper.applyTheme(ContentActivity.this, (RelativeLayout) findViewById(R.id.parent));

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            choice = bundle.getString("CHOICE");
            // Calling equals on the constant handles an absent extra without throwing.
            if ("T".equals(bundle.getString("SUSPECT")))
                suspect = true;
        } else
            choice = "";
        // Shows the title and the up arrow in the action bar.
        getCompatActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_USE_LOGO);
        setTitle(choice);

        ImageView img = (ImageView) findViewById(R.id.imageView);
        img.setVisibility(View.GONE);

        String title;
        String description;
        // Four keys have text, and CHOICE must match one exactly, case included; any other key
        // gives an empty title and description.
        switch (choice) {
            case "Bedroom":
                // The percentage is fixed text for each place, not computed.
                title = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 15%";
                // Each case picks the checklist when not suspect, and the precaution text ending
                // in a link when suspect.
                description = !suspect ? "Camera can be detected from its lens.Any aperture that has reflection can be a lens.<br> <br> Check for lens inside following equipments" +
                        "<br>1. Smoke Detector <br><br> " +
                        "2. Air Conditioner <br><br> " +
                        "3. Television <br><br> " +
                        "4. Night lamp <br><br> " +
                        "5. Flower pot <br><br> " +
                        "6. Coffee maker<br><br> <p> This is not it! Also check for camera lens near by paintings, cupboard and drawers.<p><br><br>Click below to find remedy" :
                        "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>" +
                                "1. Smoke Detector - Precaution : Apply sticker/sellotape over the viewable part of the detector <br><hr><br> " +
                                "2. Air Conditioner - Precaution : If possible use fans and turn off the AC. Turn rotating blades OFF.  <br><hr><br> " +
                                "3. Television - Precaution : Turn off main supply. Keep objects front of the lens looking pat of the TV. <br><hr><br> " +
                                "4. Night lamp - Precaution : Keep it off or change its direction <br><hr><br> " +
                                "5. Flower pot - Change position to least viewable area. <br><hr><br> " +
                                "6. Coffee maker - Precaution : Unplug it and put it inside cupboard<br> <p> Finally do not forget to turn lights off.<p><br>" +
                                "<a href=\"https://notes.example/hidden-camera-safety-tips\">More info</a>"
                ;
                break;
            case "Changing room":
                title = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 19%";
                description = !suspect ? "Camera can be detected from its lens.Any aperture that has reflection can be a lens.<br> <br>Possible suspicious devices inside Changing rooms are " +
                        "<br>1. Mirror <br><br> " +
                        "2. Hanger <br><br> " +
                        "3. Ceiling / Smoke detector <br><br><br><br> " +
                        "<p> Do not forget to have a look around ceiling, abnormal structures and useless objects around</p><br><br>Click below to find remedy" :
                        "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>" +
                                "1. Mirror -Touch the mirror. Do you feel any gap between your finger and its reflection? If NO, there could be camera behind the mirror glass.Report immediately or change the room. <br><hr><br> " +
                                "2. Hanger - Check for lens looking aperture for hanger especially screw looking objects. Put cloths covering all the screws  <br><hr><br> " +
                                "3. Ceiling / Smoke detector -  Apply sticker/sellotape over the viewable part of the detector. <br><br><br><br> " +
                                "<p>If you find anything suspicious, leave immediately and complaint to the authority.</p><br>" +
                                "<a href=\"https://notes.example/hidden-camera-safety-tips\">More info</a>"
                ;
                break;
            case "Outside":
                title = "OUTSIDE YOU MIGHT BE UNDER CCTV ";
                description = !suspect ? "In outside world, you are more prone to be under CCTV surveillance. Be cautious for CCTV inside elevator, ATM room, waiting areas, airport, railway station, office premises etc." :
                        "In outside world, you are not supposed to hide your identity in official places so just be cautious and behave accordingly.<br>" +
                                "<a href=\"https://notes.example/hidden-camera-safety-tips\">More info</a>"
                ;
                break;
            case "Bathroom":
                title = "POSSIBILITY OF CAM IN " + choice.toUpperCase() + " IS 12%";
                description = !suspect ? "Camera can be detected from its lens.Any aperture that has reflection can be a lens.<br> <br>Possible suspicious devices inside bathroom are " +
                        "<br>1. Water heater <br><br> " +
                        "2. Mirror <br><br> " +
                        "3. Ceiling / Smoke detector <br><br> " +
                        "4. Lamps or bulbs <br><br> " +
                        "5. Hair dryer <br><br> " +
                        "6. Fancy electronic that need power supply or battery<br><br> <p> Check for the lens inside these devices. Do not forget to have a look around ceiling, abnormal structures and useless objects that normally not kept inside bathrooms</p><br><br>Click below to find remedy" :
                        "Scan for below devices (For manual scan, scan for lens looking part over below devices)<br><br>" +
                                "1. Water heater - Precaution :  Turn off heater and then bath <br><hr><br> " +
                                "2. Mirror -Precaution : Touch the mirror. Do you feel any gap between your finger and its reflection? If NO,there could be camera behind the mirror glass <br><hr><br> " +
                                "3. Ceiling / Smoke detector -Precaution :  Apply sticker/sellotape over the viewable part of the detector  <br><hr><br> " +
                                "4. Lamps or bulbs -Precaution : Can't do much. Use curtains whenever possible<br><br> " +
                                "<p>If you find anything even if suspicious, complaint to the authority.</p><br>" +
                                "<a href=\"https://notes.example/hidden-camera-safety-tips\">More info</a>"
                ;
                break;
            default:
                title = "";
                description = "";
                break;
        }

        // Appended in every case, so even the default branch shows this line.
        description += "<br><br>Some easy steps can save you from uneasy situations";

        TextView who = (TextView) findViewById(R.id.where);
        who.setText(title);
        TextView tv = (TextView) findViewById(R.id.textView2);
        // Needed for the anchor tags in the suspect texts to respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The description is HTML, so br, p and hr tags become line breaks and spacing.
        tv.setText(Html.fromHtml(description));
        ScrollView sv = (ScrollView) findViewById(R.id.scrollView);
        // Starts the text at the top.
        sv.scrollTo(0, 0);

        Button btn = (Button) findViewById(R.id.button);
        // Only suspect mode relabels the button; the other mode keeps the label from the layout.
        if (suspect)
            btn.setText("Share test results");
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Suspect mode shares results; the other mode opens the precaution page.
                if (suspect) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(ContentActivity.this);
                    LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

                    // With neither location permission granted, the click does nothing and no
                    // permission is requested.
                    if (ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // Both providers are read up front, GPS only with fine permission. GPS is
                        // used when it has a last fix, otherwise the network one. Either can be
                        // null when the provider has no cached fix.
                        Location location = ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                        // This repeats the outer test, so the block runs whenever the outer one
                        // does.
                        if (ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(ContentActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // The network fix is read under either permission.
                            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            LinearLayout container = new LinearLayout(ContentActivity.this);
                            container.setOrientation(LinearLayout.VERTICAL);
                            container.setPadding(10, 10, 10, 10);

                            // Prefilled from geocoding when possible and left editable, so the
                            // user can correct or type a place.
                            final EditText addressStreet = new EditText(ContentActivity.this);

                            List<Address> addresses = null;
                            Geocoder geocoder = new Geocoder(ContentActivity.this, Locale.getDefault());
                            // Allows network work on the main thread; otherwise the first request
                            // would throw and every attempt would end in the catch below. The UI
                            // waits while isOnline and geocode run, up to their timeouts, and the
                            // policy stays set on this thread afterwards.
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                            try {
                                // Prefer the GPS fix, fall back to the network one
                                if (!isOnline(ContentActivity.this)) {
                                    // Offline leaves addresses null, which the read below turns
                                    // into the fallback hint.
                                    Toast.makeText(ContentActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                                } else if (location != null) {
                                    // Reverse-geocodes the GPS fix, which takes priority when both
                                    // fixes exist.
                                    addresses = geocode(location.getLatitude(), location.getLongitude(), 1);
                                } else {
                                    if (networkLocation != null) {
                                        addresses = geocode(networkLocation.getLatitude(), networkLocation.getLongitude(), 1);
                                    }
                                }

                                // A null list (offline, no fix, or a failed request) throws
                                // NullPointerException, and an empty list (status not OK) throws
                                // IndexOutOfBoundsException; both reach the catch. Only the first
                                // address line reaches the field.
                                String address = addresses.get(0).getAddressLine(0);
                                String city = addresses.get(0).getLocality();
                                String state = addresses.get(0).getAdminArea();
                                String country = addresses.get(0).getCountryName();
                                String postalCode = addresses.get(0).getPostalCode();
                                String myKnownName = addresses.get(0).getFeatureName();
                                addressStreet.setText(address);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The fallback clears the field and prompts for manual entry.
                                addressStreet.setText("");
                                addressStreet.setHint("Enter location");
                                addressStreet.setHintTextColor(Color.GRAY);
                            }

                            final CheckBox cb = new CheckBox(ContentActivity.this);
                            // Defaults to reporting a camera.
                            cb.setChecked(true);
                            cb.setText("Found camera at this location");
                            container.addView(addressStreet);
                            container.addView(cb);

                            // The label follows the checkbox state, so the user sees which message
                            // will be sent.
                            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked)
                                        cb.setText("Found camera at this location");
                                    else
                                        cb.setText("This place is safe");
                                }
                            });


                            alert.setTitle("Help others sharing your test results");
                            alert.setView(container);
                            alert.setPositiveButton("Share", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String text;
                                    // Example: with Main St in the field, checked gives "Found
                                    // Hidden Camera at Main St" and unchecked gives "Main St seems
                                    // to be safe from hidden camera"; an empty field still
                                    // produces the sentence.
                                    if (cb.isChecked())
                                        text = "Found Hidden Camera at " + addressStreet.getText().toString();
                                    else
                                        text = addressStreet.getText().toString() + " seems to be safe from hidden camera";

                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    // Passing the text through fromHtml and toString strips the
                                    // tags, so the subject is plain text.
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, Html.fromHtml("<b>" + "Your friend has" + " " + "shared you test results using HCD" + "</b><br>").toString());
                                    // Adds a store link built from this app's package name; the br
                                    // tags become line breaks in the plain text.
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text + " <br><br>Get app from Google play - https://play.google.com/store/apps/details?id=" + getPackageName()).toString());
                                    // The chooser makes the user pick a sharing app each time.
                                    startActivity(Intent.createChooser(sendIntent, "Share via"));

                                }
                            });
                            alert.setNegativeButton("Not interested", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closes the dialog without sharing anything.
                                    dialog.cancel();
                                }
                            });
                            alert.show();
                        }
                    }
                } else {
                    // Opens the same place again in suspect mode; the current screen stays on the
                    // back stack.
                    Intent i = new Intent(getBaseContext(), ContentActivity.class);
                    i.putExtra("CHOICE", choice);
                    i.putExtra("SUSPECT", "T");

                    startActivity(i);
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and a real request gets HTTP 200 within the
     * 1.5 s connect and read timeouts. Any IOException counts as offline. The call blocks the
     * calling thread.
     */
    public boolean isOnline(Context context) {
        // Without an active network the request is skipped and the result is false.
        if (hasActiveNetwork())
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                // Asks the server not to keep the connection alive after this one check.
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1500);
                urlc.setReadTimeout(1500);
                urlc.connect();
                // Waits for the response headers; any code other than 200 returns false.
                int code = urlc.getResponseCode();
                urlc.disconnect();
                return (code == 200);
            } catch (IOException e) {

            }
        return false;
    }

    /**
     * Counts any non-null active network info, even one that is not connected, whereas
     * isNetworkAvailable in BackActivity also checks the connection state.
     */
    private boolean hasActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }

    public static List<Address> geocode(double lat, double lon, int maxResult) throws JSONException {
        List<Address> retList = null;
        // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals, so lat
        // 12.5 and lon 77.25 become 12.500000,77.250000; the language follows the device default.
        HttpGet httpGet = new HttpGet(String.format(Locale.ENGLISH, "https://maps.googleapis.com/maps/api/geocode/json?latlng=%1$f,%2$f&sensor=true&language="
                + Locale.getDefault().getLanguage(), lat, lon));
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();
        BasicHttpParams httpParams = new BasicHttpParams();
        // Connecting and each read are bounded at 4 s.
        HttpConnectionParams.setConnectionTimeout(httpParams, 4000);
        HttpConnectionParams.setSoTimeout(httpParams, 4000);
        HttpClient client = new DefaultHttpClient(httpParams);
        try {
            response = client.execute(httpGet);

            HttpEntity entity = response.getEntity();
            InputStreamReader stream = new InputStreamReader(entity.getContent(), "UTF-8");
            int b;
            // Each UTF-8 char read is appended.
            while ((b = stream.read()) != -1) {
                stringBuilder.append((char) b);

            }
            // A failed top-level parse goes to the outer catch, leaving retList null.
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            // Created only after the parse succeeds, which is how callers tell a failure (null)
            // from no results (empty).
            retList = new ArrayList<>();


            try {


                String status = jsonObject.getString("status");
                // Any status other than OK leaves the list empty.
                if ("OK".equalsIgnoreCase(status)) {
                    JSONArray results = jsonObject.getJSONArray("results");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject result = results.getJSONObject(i);
                        String indiStr = result.getString("formatted_address");
                        Address addr = new Address(Locale.ITALY);
                        addr.setAddressLine(0, indiStr);
                        retList.add(addr);
                    }
                }
            } catch (JSONException e) {
                // Entries added before the failing one are kept and returned.
                Log.e(ContentActivity.class.getName(), "Error parsing Google geocode webservice response.", e);
            }

        } catch (ClientProtocolException e) {
            Log.e(ContentActivity.class.getName(), "Error calling Google geocode webservice.", e);
        } catch (IOException e) {
            Log.e(ContentActivity.class.getName(), "Error calling Google geocode webservice.", e);
        } catch (JSONException e) {
            Log.e(ContentActivity.class.getName(), "Error parsing Google geocode webservice response.", e);
        }
        // Reached after success and after every caught exception, releasing the client's
        // connections.
        client.getConnectionManager().shutdown();

        return retList;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_content, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delegates to MenuActions, whose return value reports whether the item was handled.
        return MenuActions.handle(item.getItemId(), ContentActivity.this);
    }
}
