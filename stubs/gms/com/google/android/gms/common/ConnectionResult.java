// Stand-in for Google Play services (a device check that can't run here): only what the app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
