/*
 * Shows a scrolling list of metro stations downloaded as JSON, with a banner ad below it. onCreate
 * binds RouteDetailsAdapter to the still-empty routeList and then starts GetRouteDetails. That
 * task blocks the screen with a progress dialog, fetches and parses the stations on a worker
 * thread into its own list, and hands that list to routeList on the main thread. The activity and
 * the task share the pDialog field, so onDestroy can close a dialog that the task opened.
 */
package in.co.pelritia.riyadhmetro;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.co.pelritia.riyadhmetro.adapter.RouteDetailsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists all stations. The background task parses the "stations" JSON array, and its stations are
 * added to routeList on the main thread, where the list is redrawn, when the task ends.
 */
public class StationDetails extends AppCompatActivity {
    private String TAG = StationDetails.class.getSimpleName();
    private ProgressDialog pDialog;
    private ListView lv;
    private AdView mAdView;
    /**
     * Static endpoint, read by the task's worker thread each time a GetRouteDetails runs.
     */
    private static String url = "http://metro-api.example/metro/StationDetails.json";
    /**
     * One map per station with keys id, englishname, arabicname, imageurl and totalkm, appended
     * from the worker thread alongside the beans.
     */
    ArrayList<HashMap<String, String>> stationList;

    private RouteDetailsAdapter routeDetailsAdapter;
    /**
     * The adapter's backing list, changed only in onPostExecute on the main thread, so the adapter
     * never sees it change between notifications.
     */
    private List<RouteDetailsBeans> routeList = new ArrayList<RouteDetailsBeans>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stationList = new ArrayList<>();

        lv = (ListView) findViewById(R.id.list);

        // The adapter wraps this same list instance, so filling routeList and calling
        // notifyDataSetChanged is what makes the rows appear.
        routeDetailsAdapter = new RouteDetailsAdapter(this, routeList);
        lv.setAdapter(routeDetailsAdapter);

        // Started after the adapter is attached, because onPostExecute notifies
        // routeDetailsAdapter and needs it to be set.
        new GetRouteDetails().execute();

        mAdView = (AdView) findViewById(R.id.adView);
        // A default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so the home case reports the event as consumed, and only other items
        // defer to the superclass.
        boolean handled=true;
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate acts exactly like Back, returning to whichever
            // screen opened this one.
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Left while the fetch runs, e.g. on rotation: the dialog goes with its window.
        if (pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }
      private class GetRouteDetails extends AsyncTask<Void, Void, Void> {
        /**
         * A private buffer filled only by doInBackground, so routeList is never touched off the
         * main thread.
         */
        private List<RouteDetailsBeans> parsed = new ArrayList<RouteDetailsBeans>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(StationDetails.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog blocks the screen until onPostExecute or onDestroy
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);

            // A null reply is treated as no response and reported with its own toast, skipping the
            // parse entirely.
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray stations = jsonObj.getJSONArray("stations");

                    // getString throws if id, name, arabic, image or description is missing,
                    // ending the loop at that station. Stations parsed before it remain in parsed
                    // and are still shown.
                    for (int i = 0; i < stations.length(); i++) {
                        JSONObject c = stations.getJSONObject(i);

                        String id = c.getString("id");
                        String englishname = c.getString("name");
                        String arabicname= c.getString("arabic");
                         String imageurl = c.getString("image");
                        String desc= c.getString("description");
                        // The Arabic description is optional and defaults to an empty string,
                        // unlike the other five fields.
                        String arabic_desc="";
                        if(c.has("arabicdescription")) {
                             arabic_desc = c.getString("arabicdescription");
                        }
                        // Every station gets these same two fixed values for distance and start
                        // station.
                        String km = "10km";
                        String startstation="Indore";

                        HashMap<String, String> station = new HashMap<>();

                        station.put("id", id);
                        station.put("englishname", englishname);
                        station.put("arabicname", arabicname);
                        station.put("imageurl", imageurl);
                        station.put("totalkm", km);

                        // The argument order follows the bean's constructor: id, English name,
                        // Arabic name, km, start station, image URL, description, Arabic
                        // description.
                        RouteDetailsBeans routeDetailsBeans = new RouteDetailsBeans(id,englishname, arabicname,km, startstation,imageurl,desc, arabic_desc);
                        parsed.add(routeDetailsBeans);
                        stationList.add(station);
                       }
                } catch (final Exception e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // doInBackground runs on a worker thread, so the toast is posted to the UI
                    // thread rather than shown directly.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
             // Runs on the main thread. If parsing failed partway, only the stations read before
             // the error are added here.
             routeList.addAll(parsed);
             routeDetailsAdapter.notifyDataSetChanged();
        }

    }


}
