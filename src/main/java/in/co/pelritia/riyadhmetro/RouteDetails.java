/*
 * Fetches the routes JSON on a background task, parses each entry into a RouteDetailsBeans and
 * shows them through RouteDetailsAdapter in a ListView. The activity owns routeList and hands it
 * to the adapter once in onCreate. The task fills its own list off the main thread and copies it
 * into routeList only in onPostExecute, then calls notifyDataSetChanged. A progress dialog is
 * shown from onPreExecute to onPostExecute, and onDestroy hides it too so it goes with the window.
 */
package in.co.pelritia.riyadhmetro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import in.co.pelritia.riyadhmetro.adapter.RouteDetailsAdapter;
import in.co.pelritia.riyadhmetro.global_supporting_items.Global_Data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the metro lines from the "routes" JSON array, as StationDetails lists the stations.
 */
public class RouteDetails extends AppCompatActivity {
    private String TAG = RouteDetails.class.getSimpleName();
    /**
     * A fixed address; tests reach their server by pointing the JVM proxy properties at it rather
     * than by changing this value.
     */
    private static String url = "http://metro-api.example/metro/RouteDetails.json";

    private RouteDetailsAdapter routeDetailsAdapter;
    /**
     * The same list object the adapter was built with, so it must be changed in place and only on
     * the main thread.
     */
    private List<RouteDetailsBeans> routeList = new ArrayList<RouteDetailsBeans>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        routeDetailsAdapter = new RouteDetailsAdapter(this, routeList);
        ((ListView) findViewById(R.id.list)).setAdapter(routeDetailsAdapter);

        new GetRouteDetails().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        Global_Data.hideProgressDialog();
        super.onDestroy();
    }

    private class GetRouteDetails extends AsyncTask<Void, Void, String> {
        /**
         * Filled on the background thread and read only after doInBackground returns, so the
         * adapter never sees a half-built list.
         */
        private List<RouteDetailsBeans> parsed = new ArrayList<RouteDetailsBeans>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Global_Data.showProgressDialog(RouteDetails.this, "Please wait...");
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String jsonStr = new HttpHandler().makeServiceCall(url);

            // HttpHandler signals any network or HTTP failure with null, and the returned text
            // becomes the toast.
            if (jsonStr == null) {
                Log.e(TAG, "Couldn't get json from server.");
                return "Couldn't get json from server. Check LogCat for possible errors!";
            }
            try {
                // A missing routes key, a non-object entry or a missing required field throws and
                // stops the loop, but entries parsed before it stay in parsed. For example, if
                // entries 0 to 2 are complete and entry 3 lacks image, three rows are shown along
                // with the parsing-error toast.
                JSONArray routes = new JSONObject(jsonStr).getJSONArray("routes");

                for (int i = 0; i < routes.length(); i++) {
                    JSONObject c = routes.getJSONObject(i);
                    // optString does not throw when arabicdescription is absent, while every other
                    // field is required through getString.
                    parsed.add(new RouteDetailsBeans(c.getString("id"), c.getString("name"),
                            c.getString("arabic"), c.getString("totalkm"), c.getString("startstation"),
                            c.getString("image"), c.getString("description"), c.optString("arabicdescription")));
                }
            } catch (Exception e) {
                Log.e(TAG, "Json parsing error: " + e.getMessage());
                return "Json parsing error: " + e.getMessage();
            }
            // null is the success signal to onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String error) {
            super.onPostExecute(error);
            // The dialog is hidden before the toast and the list update, whether or not the task
            // failed.
            Global_Data.hideProgressDialog();
            if (error != null)
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            // Runs even after an error, so rows parsed before the failure are still shown.
            routeList.addAll(parsed);
            routeDetailsAdapter.notifyDataSetChanged();
        }
    }
}
