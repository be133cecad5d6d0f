/*
 * Shows the home layout and starts one screen per button. Each public handler takes the clicked
 * view and starts its activity with an explicit intent, leaving this screen on the back stack.
 */
package in.co.pelritia.riyadhmetro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen: one button for each of the app's screens.
 */
public class HomeActivity1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
    }

    /**
     * Handlers take a View so the layout can bind them by name. The test clicks home_map,
     * home_details, home_train and home_contact and expects these four screens.
     */
    public void ha_map(View v)
    {
        startActivity(new Intent(HomeActivity1.this, MapsActivity.class));
    }

    public void ha_details(View v)
    {
        startActivity(new Intent(HomeActivity1.this, AskforDetails.class));
    }

    public void ha_train(View v)
    {
        startActivity(new Intent(HomeActivity1.this, TrainDetails.class));
    }

    public void ha_contact(View v)
    {
        startActivity(new Intent(HomeActivity1.this, ContactActivity.class));
    }
}
