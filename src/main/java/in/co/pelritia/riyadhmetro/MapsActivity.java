/*
 * Shows a Google map of Riyadh with eleven fixed markers, a place search box and the device's
 * location layer. onCreate asks for the map asynchronously and meanwhile picks the most accurate
 * last-known fix among the enabled providers. onMapReady then draws the markers, centres on Riyadh
 * and, when a fix exists, zooms to it. Location updates are requested in onResume and removed in
 * onStop. Choosing a search result drops an orange marker, animates to it and calls addMarkers,
 * which repeats the coordinates and titles used in onMapReady.
 */
package in.co.pelritia.riyadhmetro;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, LocationListener {

    /**
     * Set only in onMapReady; the place listener and addMarkers expect it to be set by the time
     * they run.
     */
    private GoogleMap mMap;
    /**
     * Fine-accuracy criteria built in onCreate and passed to the timed update request in onResume.
     */
    Criteria myCriteria;
    /**
     * This handle is used for update requests; getLastKnownLocation uses mLocationManager, which
     * it fetches from the application context.
     */
    LocationManager locationManager;
    /**
     * The best last-known fix found in onCreate, or null when no enabled provider has one;
     * onMapReady reads it once.
     */
    Location location;
    LocationManager mLocationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        setTitle("Metro Station");
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The callback runs on the main thread after onCreate returns, so the location lookup
        // below is done before onMapReady reads it.
        mapFragment.getMapAsync(this);


        // Any exception from the lookup, such as a denied permission, is printed and leaves
        // location null, so the map just stays on Riyadh.
        try{
            myCriteria = new Criteria();
            myCriteria.setAccuracy(Criteria.ACCURACY_FINE);
            locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);

            location = getLastKnownLocation();

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }


        PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment)
                getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);

        autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {

                Toast.makeText(getApplicationContext(),"Places:   "+place.getAddress()+" , " +place.getLatLng(),Toast.LENGTH_SHORT).show();
                // add marker at selected place and move the camera
                // zIndex 1 draws the searched place above the station markers, which keep the
                // default of 0.
                mMap.addMarker(new MarkerOptions().position(
                        new LatLng(place.getLatLng().latitude, place.getLatLng().longitude)).title("Place:  "+place.getAddress())
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                        .zIndex(1.0f));
                Log.i("TAG", "Place: " + place.getName());



                // move the camera to the marker
                mMap.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(place.getLatLng(), 10));
                // The eleven station markers are added again on each search, on top of those drawn
                // in onMapReady.
                addMarkers();
            }

            @Override
            public void onError(Status status) {
                // Errors from the search widget are only logged, and the map is left unchanged.
                Log.i("Error Tag-->", "An error occurred: " + status);
            }
        });
    }




    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Adds the station markers and moves the camera to Riyadh, then to the last known fix if
     * there is one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // These are the same eleven coordinates and titles as in addMarkers; a change to one list
        // has to be copied to the other to keep them equal.
        LatLng station1 = new LatLng(24.613939, 46.683457);
        LatLng station2 = new LatLng(24.851315, 46.717707);
        LatLng station3 = new LatLng(24.659901, 46.743723);
        LatLng station4 = new LatLng(24.839143, 46.720135);
        LatLng station5 = new LatLng(24.779662, 46.791024);
        LatLng station6 = new LatLng(24.705852, 46.716922);
        LatLng station7 = new LatLng(24.841024, 46.609827);
        LatLng station8 = new LatLng(24.686383, 46.733030);
        LatLng station9 = new LatLng(24.585196, 46.559457);
        LatLng station10 = new LatLng(24.828331, 46.616470);
        LatLng station11 = new LatLng(24.785795, 46.780706);

        // A general centre point for the city, used as the starting camera position.
        LatLng Riyadh = new LatLng(24.7136, 46.6753);

        mMap.addMarker(new MarkerOptions().position(station1).title("Riyadh Metro Station 3D1"));
        mMap.addMarker(new MarkerOptions().position(station2).title("Metro Station A3"));

        mMap.addMarker(new MarkerOptions().position(station3).title("Riyadh Metro Station 3F2"));

        mMap.addMarker(new MarkerOptions().position(station4).title("Metro Station A1"));

        mMap.addMarker(new MarkerOptions().position(station5).title("Riyadh Metro Station 2E2"));

        mMap.addMarker(new MarkerOptions().position(station6).title("Riyadh Metro Station 5B3,"));

        mMap.addMarker(new MarkerOptions().position(station7).title("Riyadh Metro North Depot"));

        mMap.addMarker(new MarkerOptions().position(station8).title("BACS, Al Ahsa Street"));

        mMap.addMarker(new MarkerOptions().position(station9).title("Riyadh Metro Station 3A2 Line3"));

        mMap.addMarker(new MarkerOptions().position(station10).title("Riyadh Metro Park N Ride 1Y1"));

        mMap.addMarker(new MarkerOptions().position(station11).title("Riyadh Metro Office 2"));


        // moveCamera jumps to Riyadh at the current zoom, then animateCamera glides to zoom 10 on
        // the same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(Riyadh));

        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Riyadh, 10));

        // The fix found in onCreate is used here, once the map exists.
        if (location != null) {
            //moving the map to location
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16));


            // Without either location permission the method stops here, after the camera move, and
            // the my-location layer stays off; setMyLocationEnabled needs one of them granted.
            if((ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED))
            {

                return;
            }

            // This point is reached only when at least one permission is held, so this test always
            // passes here. The layer is turned on here only when a last-known fix existed.
            if((ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            {

                mMap.setMyLocationEnabled(true);

            }
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        try{
            if((ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            {

                mMap.setMyLocationEnabled(true);

            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }



    }

    /**
     * Status changes and provider toggles are ignored; only onLocationChanged acts.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * Walks each enabled provider and keeps the fix with the smallest accuracy radius; for
     * example, gps at 8 m beats network at 30 m. Providers with no stored fix are skipped, and
     * null is returned when none has one.
     */
    private Location getLastKnownLocation() {
        mLocationManager = (LocationManager)getApplicationContext().getSystemService(LOCATION_SERVICE);
        List<String> providers = mLocationManager.getProviders(true);
        Location bestLocation = null;
        for (String provider : providers) {
            if (ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // not enforced; the lookup below is attempted anyway
            }
            Location l = mLocationManager.getLastKnownLocation(provider);
            if (l == null) {
                continue;
            }
            // getAccuracy is a radius in metres, so smaller is better; on a tie the earlier
            // provider is kept.
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy())
            {

                bestLocation = l;
            }
        }
        return bestLocation;
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean isGooglePlayServicesAvailable() {
        // Any result other than SUCCESS shows the library's resolution dialog, passing request
        // code 0, and returns false.
        boolean status = false;
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (code == ConnectionResult.SUCCESS) {
            status = true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(code
                    , this, 0).show();
        }
        return status;
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isGooglePlayServicesAvailable()) {
            finish();
        }


        // Updates are requested only when a location permission is held, because
        // requestLocationUpdates throws otherwise.
        if((ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(MapsActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
        {



            // The provider that best fits the fine-accuracy criteria reports at most every 2000 ms
            // and only after a 5 m move. The null Looper delivers callbacks on the calling
            // thread's looper, which is the main thread here.
            locationManager.requestLocationUpdates(2000L,
                    5.0f, myCriteria, this, null);
            // A second request, on the network provider with 0 ms and 0 m, so it passes on every
            // fix it gets; both requests feed onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);


        }


    }

    /**
     * Both update requests are registered with this listener, so one removeUpdates call cancels
     * them both.
     */
    @Override
    protected void onStop() {
        // onResume asks for the updates again.
        locationManager.removeUpdates(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Draws the eleven station markers on mMap with default styling; it is called after each place
     * search and needs the map to be ready.
     */
    public void addMarkers() {
        LatLng station1 = new LatLng(24.613939, 46.683457);
        LatLng station2 = new LatLng(24.851315, 46.717707);
        LatLng station3 = new LatLng(24.659901, 46.743723);
        LatLng station4 = new LatLng(24.839143, 46.720135);
        LatLng station5 = new LatLng(24.779662, 46.791024);
        LatLng station6 = new LatLng(24.705852, 46.716922);
        LatLng station7 = new LatLng(24.841024, 46.609827);
        LatLng station8 = new LatLng(24.686383, 46.733030);
        LatLng station9 = new LatLng(24.585196, 46.559457);
        LatLng station10 = new LatLng(24.828331, 46.616470);
        LatLng station11 = new LatLng(24.785795, 46.780706);

        mMap.addMarker(new MarkerOptions().position(station1).title("Riyadh Metro Station 3D1"));
        mMap.addMarker(new MarkerOptions().position(station2).title("Metro Station A3"));

        mMap.addMarker(new MarkerOptions().position(station3).title("Riyadh Metro Station 3F2"));

        mMap.addMarker(new MarkerOptions().position(station4).title("Metro Station A1"));

        mMap.addMarker(new MarkerOptions().position(station5).title("Riyadh Metro Station 2E2"));

        mMap.addMarker(new MarkerOptions().position(station6).title("Riyadh Metro Station 5B3,"));

        mMap.addMarker(new MarkerOptions().position(station7).title("Riyadh Metro North Depot"));

        mMap.addMarker(new MarkerOptions().position(station8).title("BACS, Al Ahsa Street"));

        mMap.addMarker(new MarkerOptions().position(station9).title("Riyadh Metro Station 3A2 Line3"));

        mMap.addMarker(new MarkerOptions().position(station10).title("Riyadh Metro Park N Ride 1Y1"));

        mMap.addMarker(new MarkerOptions().position(station11).title("Riyadh Metro Office 2"));

    }
}
