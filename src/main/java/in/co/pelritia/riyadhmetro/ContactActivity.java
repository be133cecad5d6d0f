package in.co.pelritia.riyadhmetro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * Contact form that posts the typed message to the contact handler in the background, then thanks
 * the user and opens HomeActivity1. When the send fails, the user is told and the form stays.
 */
public class ContactActivity extends Activity {


    Button sendButton;
    EditText msgTextField;
    public String userdata;
    private ProgressDialog pDialog;
    private EditText username,userphoneno,useremailid,usermessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);


        username = (EditText) findViewById(R.id.cfname);
        userphoneno = (EditText) findViewById(R.id.cfphone);
        useremailid = (EditText) findViewById(R.id.cfphone);
        usermessage = (EditText) findViewById(R.id.cfmessage);
        msgTextField = usermessage;

        sendButton = (Button) findViewById(R.id.submitcontact);


        // This only captures the text present when the layout is inflated; ca_senddata reads the
        // field again before each send.
        userdata = usermessage.getText().toString();

        Log.e("data", userdata);

    }

    public void send(View v) {
        // Get the text of the text field
        String str = msgTextField.getText().toString();
        // Warn when there is nothing to send
        if (str.length() <= 0) {
            Toast.makeText(getBaseContext(),
                    "All fields are required",
                    Toast.LENGTH_SHORT).show();
        }
    }


    public void ca_senddata(View v)
    {

        // Take the message as typed at the time of sending
        userdata = usermessage.getText().toString();
        // A new task is created on every send because one AsyncTask instance can only be executed
        // once.
        new SendContactData().execute();

    }

    @Override
    protected void onDestroy() {
        // Left while the message is sent, e.g. on rotation: the dialog goes with its window.
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
        super.onDestroy();
    }


    private class SendContactData extends AsyncTask<Void, Void, Void> {
        private boolean failed;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(ContactActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user stays on the form until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {


            StringBuffer sb= new StringBuffer("");

            try{
                Log.e("Usermsg",userdata);
                // Form-encoded body; for example a message "hi there" is sent as umsg=hi+there.
                String data  = URLEncoder.encode("umsg", "UTF-8") + "=" + URLEncoder.encode(userdata, "UTF-8");

                URL url = new URL("http://metroapp.example/metro/contactformhandler.php");

                URLConnection conn = url.openConnection();

                // Must be set before getOutputStream, and writing a body turns the request into a
                // POST.
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);

                wr.flush();
                wr.close();

                // Opening the input stream completes the request and waits for the reply; the
                // reply is only logged.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Read Server Response
                String line = "";
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    Log.e("While response", "Response from url: " + line);
                    sb.append(line + "\n");
                }
                Log.e("After While response", "Response from url: " + line);
                reader.close();

            }catch (Exception ex)
            {
                // Any failure ends up here, and onPostExecute keeps the user on the form.
                Log.e("Catch Excception",ex.getMessage());
                failed = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (failed) {
                Toast.makeText(getApplicationContext(), "Couldn't send your message, please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(getApplicationContext(), "Thanks for contact us", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(ContactActivity.this,HomeActivity1.class);
            startActivity(i);
        }

    }
}
