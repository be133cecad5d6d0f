// Stand-in for Google Maps (a renderer that can't run here): a camera target, with a zoom or none.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return target + (zoom == null ? "" : " zoom " + zoom);
    }
}
