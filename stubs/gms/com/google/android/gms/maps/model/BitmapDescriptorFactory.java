// Stand-in for Google Maps (a renderer that can't run here): only what MapsActivity calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    /** Hue in degrees on the colour wheel. */
    public static final float HUE_ORANGE = 30.0f;

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
