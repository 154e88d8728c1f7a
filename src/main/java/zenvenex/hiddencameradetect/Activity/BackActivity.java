/*
 * Shows a grid of other apps when leaving, built from a JSON catalog that is cached in preferences
 * and fetched again once the cache is six or more hours old, or when it is empty. onCreate calls
 * checkAdRefresh, which compares the stored fetch time with now. A recent time, an unparseable
 * time or no network sends it to showMoreApps on the cache; otherwise fetchAds downloads on a
 * worker thread, stores the JSON and the time, and calls checkAdRefresh again so the fresh cache
 * is shown. showMoreApps fills three static, index-aligned lists that both the adapter and the
 * click handler read.
 */
package zenvenex.hiddencameradetect.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import zenvenex.hiddencameradetect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.MoreAppsAdapter;
import unnamed.PrefsManager;

public class BackActivity extends Activity {
    private PrefsManager prefs;
    private GridView gridView;
    /**
     * Whole hours between the stored fetch time and now, truncated; zero also stands for a time
     * that could not be parsed.
     */
    private int hoursSinceExit=0;
    /**
     * Set by the first successful fetch in this activity; showMoreApps checks it so an empty
     * catalog triggers at most one more fetch rather than a fetch loop.
     */
    private boolean fetchDone=false;
    /**
     * Static, so the lists outlive this activity and are shared by every instance; the three stay
     * index-aligned, with entry i of each describing the same app.
     */
    public static ArrayList<String> photoUrls = new ArrayList<>();
    public static ArrayList<String> photoNames=new ArrayList<>();
    public static ArrayList<String> photoLinks=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.activity_back);
        prefs=PrefsManager.getInstance(BackActivity.this);
        gridView=(GridView)findViewById(R.id.grid_More_Apps);
        // Decides between showing the cache and fetching before anything is displayed.
        checkAdRefresh();

    }
    @Override
    public void onBackPressed(){
        // Replaces the default close with a confirmation dialog.
        showExitDialog();
    }
    private void showExitDialog() {

        final Dialog dialog = new Dialog(BackActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdailog2);
        // Not cancelable, so back or an outside tap cannot dismiss it and the user must pick a
        // button.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The no button returns into the app: SplashActivity starts on top of a cleared
                // stack, then this activity closes.
                Intent intent = new Intent(BackActivity.this, SplashActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                dialog.dismiss();
            }
        });
        btn_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The yes button only finishes this activity.
                finish();
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    private void checkAdRefresh() {
        Calendar calendar;
        SimpleDateFormat simpleDateFormat;
        calendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Formatting now and parsing it back drops the milliseconds, so both dates have the same
        // one-second precision.
        String currentTime = simpleDateFormat.format(calendar.getTime());
        String storedTime=prefs.getString("time_of_get_app_EXIT");
        try {
            Date date1 = simpleDateFormat.parse(currentTime);
            // Any exception here, including an absent or malformed stored value, lands in the
            // catch and leaves hoursSinceExit at zero.
            Date date2 = simpleDateFormat.parse(storedTime);

            long difference = date1.getTime() - date2.getTime();
            // Integer division truncates: a gap of 7 h 59 min is 28,740,000 ms, which gives 7.
            hoursSinceExit = (int) (difference / (1000 * 60 * 60));

        } catch (Exception e) {
            e.printStackTrace();
            hoursSinceExit=0;
        }

        // Example: 3 hours shows the cache, and 7 hours while connected fetches. A negative value,
        // from a stored time ahead of the clock, also takes the fetch branch.
        if (hoursSinceExit>=0 && hoursSinceExit<6){
            showMoreApps();
        }
        else {
            if (isNetworkAvailable()) {
                fetchAds();
            } else {
                showMoreApps();
            }
        }


    }
    /**
     * Stamps the moment of a successful fetch in the same pattern that checkAdRefresh parses.
     */
    void saveExitTime(){
        Calendar calendar;
        SimpleDateFormat simpleDateFormat;
        calendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentTime = simpleDateFormat.format(calendar.getTime());
        prefs.putString("time_of_get_app_EXIT",currentTime);

    }
    private void fetchAds() {
        // The request runs off the main thread; results reach the grid only through runOnUiThread
        // in showMoreApps.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String catalogPath= "exit_1/"+AppConfig.URL_SUFFIX;
                ApiClient.request("", catalogPath, false, new ApiClient.ResponseListener() {

                    @Override
                    public void onSuccess(int statusCode, String res) {
                        // Set first, so the recursive path below cannot fetch again for an empty
                        // catalog.
                        fetchDone=true;

                        System.out.println("Response-" + res);
                        System.out.println("Code-" + statusCode);
                        prefs.putString("exit_json", res);
                        // Saving the time before rechecking makes the gap about zero, so
                        // checkAdRefresh goes straight to showMoreApps with the new JSON.
                        saveExitTime();
                        checkAdRefresh();
                    }

                    // A failed request changes nothing: no cache, no time, and fetchDone stays
                    // false.
                    @Override
                    public void onFailure(int statusCode, String res) {

                    }
                });
            }
        });
        thread.start();

    }
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A connecting network also counts, so a fetch may start before the link is usable.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
    /**
     * An empty cache or an empty array fetches only if no fetch has succeeded yet in this
     * activity. A malformed entry is logged and no adapter is set.
     */
    private void showMoreApps() {
        String exitJson=prefs.getString("exit_json");
        if (!TextUtils.isEmpty(exitJson)){
            try {
                JSONObject jsonObject=new JSONObject(exitJson);
                JSONArray jArray = jsonObject.getJSONArray("data");
                // The lists are cleared only for a non-empty array, so an empty one leaves
                // whatever the static lists already held.
                if(jArray.length()>0){
                    photoUrls.clear();
                    photoNames.clear();
                    photoLinks.clear();
                    for(int i=0;i<jArray.length();i++){
                        JSONObject oneObject = jArray.getJSONObject(i);
                        String photo_name = oneObject.getString("application_name");
                        String photo_link = oneObject.getString("application_link");
                        String photo_icon = oneObject.getString("icon");

                        System.out.println("photo_name -"+photo_name);
                        System.out.println("photo_link -"+photo_link);
                        System.out.println("photo_icon -"+photo_icon);

                        // The icon field is a file name appended to a fixed image path.
                        photoUrls.add("http://moreapps.example/catalog/images/"+photo_icon);
                        photoNames.add(photo_name);
                        photoLinks.add(photo_link);
                    }

                    // The adapter receives the static lists themselves, in link, url, name order.
                    final MoreAppsAdapter adapter = new MoreAppsAdapter(BackActivity.this, photoLinks, photoUrls, photoNames);

                    // This method can run on the fetch thread through checkAdRefresh, so the
                    // adapter is attached on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gridView.setAdapter(adapter);
                        }
                    });
                }
                else {
                    if (!fetchDone){
                        fetchAds();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        else if (!fetchDone){
            fetchAds();
        }
        // Attached on every call, whatever branch ran; position indexes photoLinks, which follows
        // the same order as the adapter.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri appLink = Uri.parse(photoLinks.get(position));
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, appLink);
                try {
                    startActivity(linkIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
