// Stand-in for Google Maps (a renderer that can't run here). It keeps what it is given and logs
// each call under the tag "GoogleMap", so a run can read what the map would show.
package com.google.android.gms.maps;

import android.util.Log;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private static final String TAG = "GoogleMap";
    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera;
    private boolean myLocationEnabled;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        Log.i(TAG, "addMarker " + options);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        Log.i(TAG, "moveCamera " + update);
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        Log.i(TAG, "animateCamera " + update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        Log.i(TAG, "setMyLocationEnabled " + enabled);
    }
}
