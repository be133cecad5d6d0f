/*
 * Lets the user type a train number and opens TrainDescription with it as the "trainno" extra.
 * Empty input instead shows an error on the field. GetNewsFeed is a separate task: it POSTs an
 * empty JSON body for the current trainno through JSONParser. If the reply holds a "details"
 * object, it toasts the train name and opens the same description screen; on any failure it toasts
 * "Train not found".
 */
package in.co.pelritia.riyadhmetro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import in.co.pelritia.riyadhmetro.json_parser.JSONParser;

import org.json.JSONObject;

public class TrainDetails extends AppCompatActivity {
private EditText trainid;
   private Button searchtrain;
    /**
     * Set on each click and read by GetNewsFeed when it builds the request URL.
     */
    String trainno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        trainid=(EditText) findViewById(R.id.trainno);
        searchtrain=(Button) findViewById(R.id.searchtrain);

        searchtrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is used exactly as typed, without trimming, so input of only spaces
                // passes the empty check.
                trainno=trainid.getText().toString();
                try {
                    if (trainid.getText().toString().isEmpty() && trainid.getText().toString().equalsIgnoreCase("")) {

                        // Leaves the user on this screen with an error marker on the field;
                        // nothing is launched.
                        trainid.setError(getResources().getString(R.string.field_empt));
                    } else
                    {
                        Intent myIntent = new Intent(TrainDetails.this, TrainDescription.class);
                        myIntent.putExtra("trainno",trainno);
                        // TrainDescription does the actual lookup and closes itself if the train
                        // is not found.
                        startActivity(myIntent);
                    }
            }catch (Exception e)
                    {
                Log.e("ERROR", "INSIDE EXCEPTIOn");

                Log.e("EXCEPTION", e.getMessage());
            }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled=true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                handled=super.onOptionsItemSelected(item);
        }
        return handled;
    }




    public class GetNewsFeed extends AsyncTask<String, String, String> {
        JSONObject jsonObject = new JSONObject();
        JSONObject requestBody = new JSONObject();
        JSONObject _getnewsFeedJson = null;
        String _mId = "";
        String _getNewsFeedStatus = "";
        String requestJson = "";
        ProgressDialog progressDialog = new ProgressDialog(TrainDetails.this);

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // requestBody is never filled, so the request body is "{}".
                requestJson = requestBody.toString();
                JSONParser jsonParser = new JSONParser();
                // trainno is read when the task runs, so it uses the value from the most recent
                // click.
                _getnewsFeedJson = jsonParser.makeHttpRequest("http://metro-api.example/metro/traindetails/"+trainno, "POST",
                        requestJson);

                System.out.println("kk---->   http://metro-api.example/metro/traindetails/"+trainno);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // If the request threw, _getnewsFeedJson is still null. The resulting
                // NullPointerException lands in the catch below with the same "Train not found"
                // toast as a reply with no "details".
                JSONObject details=_getnewsFeedJson.getJSONObject("details");
                Toast.makeText(getApplicationContext()," --->  "+details.getString("name"), Toast.LENGTH_SHORT).show();

                _getnewsFeedJson = null;
                Intent myIntent = new Intent(TrainDetails.this, TrainDescription.class);
                myIntent.putExtra("trainno",trainno);
                startActivity(myIntent);

            }catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext()," Train not found ", Toast.LENGTH_SHORT).show();
            }

            // Called after the outcome is handled; AsyncTask's own onPostExecute does nothing.
            super.onPostExecute(s);
        }
    }



}
