/*
 * Menu screen that opens RouteDetails or StationDetails and makes the action-bar Up arrow act like
 * Back. The two asd_ methods take a View, so they are wired as onClick handlers from the layout.
 */
package in.co.pelritia.riyadhmetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

public class AskforDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askfor_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void asd_route(View v)
    {
        Intent i = new Intent(AskforDetails.this,RouteDetails.class);
        startActivity(i);
    }

    public void asd_station(View v)
    {
        Intent i = new Intent(AskforDetails.this,StationDetails.class);
        startActivity(i);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_value;


        // Up goes through onBackPressed, so it returns to whichever screen opened this one. Every
        // other item falls back to the default handling.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return_value=true;
        }
        else
        {
            return_value = super.onOptionsItemSelected(item);
        }


        return return_value;
    }
}
