/*
 * Shows the image and description of one train, looked up by the number passed in the "trainno"
 * extra. onCreate URL-encodes that number onto the base url and starts GetTrainDetails. The task
 * reads the "details" object into the imageurl and traindescription fields on a worker thread, and
 * onPostExecute reads them back on the main thread. A null imageurl after the task, whether from
 * no reply, a parse error or a missing field, makes the screen toast and close. Without the extra,
 * no request is made and the text stays at "Fetching Details...".
 */
package in.co.pelritia.riyadhmetro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class TrainDescription extends AppCompatActivity {
    private ProgressDialog pDialog;
    /**
     * Base path; onCreate appends the encoded train number, so it changes once per activity
     * instance.
     */
    private String url = "http://metro-api.example/metro/traindetails/";
    public TextView traindescriptiontv;
    /**
     * Written by the worker thread and read in onPostExecute; AsyncTask orders those two steps.
     */
    public String traindescription;
    public String imageurl;
    public String trainno;

    public ImageView trainimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_description);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        traindescriptiontv = (TextView) findViewById(R.id.traindescription);
        trainimage = (ImageView) findViewById(R.id.trainimage);
        traindescriptiontv.setText("Fetching Details...");
        Intent mIntent = getIntent();
        // Without the extra, the task never runs and pDialog stays null, which onDestroy allows
        // for.
        if (mIntent.hasExtra("trainno")) {

            trainno = mIntent.getStringExtra("trainno");
            setTitle(trainno);
            Log.e("Trainno", trainno);
            // Uri.encode makes the number a single path segment; for example "12 A" becomes
            // "12%20A" and a slash becomes "%2F".
            url = url + Uri.encode(trainno);
            Log.e("Complete URL ", url);
            // This catch sees only what execute throws on this thread. Errors inside
            // doInBackground happen on the worker thread and are handled there.
            try {
                new GetTrainDetails().execute();
            } catch (Exception e) {
                Log.e("ERROR", "INSIDE EXCEPTIOn");

                Log.e("EXCEPTION", e.getMessage());
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        // Left while the fetch runs, e.g. on rotation: the dialog goes with its window.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }

    private class GetTrainDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            Log.e("INFO ", "INSIDE PRE");
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(TrainDescription.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            Log.e("INFO ", "INSIDE BG");
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.makeServiceCall(url);
            Log.e("JSON DATA", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                Log.e("INFO", "INSIDE IF");

                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // getJSONObject and getString throw if "details" or any of the four fields is
                    // absent, which sends control to the catch below.
                    JSONObject traindetails = jsonObj.getJSONObject("details");
                    String trainid = traindetails.getString("id");
                    String trainname = traindetails.getString("name");
                    // imageurl doubles as the success flag that onPostExecute tests.
                    imageurl = traindetails.getString("image");
                    traindescription = traindetails.getString("description");
                    Log.e("INFO id", trainid);
                    Log.e("INFO name", trainname);
                    Log.e("INFO url", imageurl);
                    Log.e("INFO description", traindescription);

                } catch (final Exception e) {
                    Log.e("ERROR", "Json parsing error: " + e.getMessage());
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
                // No toast here; onPostExecute reports the failure because imageurl is still null.
                Log.e("INFO", "INSIDE ELSE, no url found");


            }
            Log.e("INFO ", "Finish BG");

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            Log.e("INFO ", "INSIDE POST");
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // A non-null imageurl means the "image" field was read, so the lookup is treated as
            // found.
            if (imageurl != null) {
                Log.e("INFO ", "Updating  PICASO");
                // fetch image
                Picasso.with(TrainDescription.this)
                        .load(imageurl)
                        .fit()
                        .centerCrop()
                        .placeholder(R.drawable.riyadhmetro)
                        .error(R.drawable.riyadhmetro)
                        .into(trainimage);

                traindescriptiontv.setText(traindescription);
            } else {
                Toast.makeText(TrainDescription.this, "TRAIN NOT FOUND", Toast.LENGTH_SHORT).show();
                // Closes this screen so the user returns to the search screen.
                finish();
            }

        }

    }
}
