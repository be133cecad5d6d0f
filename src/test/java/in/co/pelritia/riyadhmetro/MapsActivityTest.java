/*
 * Robolectric tests for MapsActivity that read the map's calls back from log tag GoogleMap as text
 * lines such as addMarker or moveCamera. They check the eleven station markers and the Riyadh
 * camera. They check that the my-location layer and location updates depend on the fine-location
 * permission and follow pause and resume. They also check that a place search adds one marker on
 * top of the stations.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * One station marker line: title, latitude and longitude, then z index 0.0 for station
     * markers.
     */
    private static final String STATION_1 = "addMarker \"Riyadh Metro Station 3D1\" at (24.613939, 46.683457) z 0.0";

    private MapsActivity open() {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Map setup arrives through posted callbacks, so the looper is idled before the log is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    /** What the stand-in map was told, in order. */
    private List<String> map() {
        return ShadowLog.getLogsForTag("GoogleMap").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private long markers(List<String> log) {
        // Counts only addMarker entries, ignoring camera and layer calls.
        return log.stream().filter(m -> m.startsWith("addMarker")).count();
    }

    @Test
    public void stationMarkersAndRiyadhCamera() {
        open();
        List<String> log = map();
        // Eleven stations and offices are marked when the map opens.
        assertEquals(11, markers(log));
        assertTrue(log.contains(STATION_1));
        assertTrue(log.contains("addMarker \"Riyadh Metro Office 2\" at (24.785795, 46.780706) z 0.0"));
        assertTrue(log.contains("moveCamera (24.7136, 46.6753)"));
        // The camera is first moved to the Riyadh center, and the last call animates there at zoom
        // 10.
        assertEquals("animateCamera (24.7136, 46.6753) zoom 10.0", log.get(log.size() - 1));
    }

    @Test
    public void myLocationLayerNeedsAPermission() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager location = shadowOf(manager);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7);
        fix.setLongitude(46.7);

        open();
        // Without the permission no location listener is registered, and a new location does not
        // turn on the my-location layer.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        location.simulateLocation(fix);
        assertFalse(map().contains("setMyLocationEnabled true"));

        // Granting the permission and setting a last known GPS location before a second activity
        // is built exercises the permitted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Clearing the log makes indexes count from this activity's first map call.
        ShadowLog.reset();
        ActivityController<MapsActivity> maps = Robolectric.buildActivity(MapsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(maps.get().isFinishing());
        // Entries 0 to 12 are this open's other map calls. After them, the camera moves to the
        // last known location at zoom 16 and the layer is enabled.
        assertEquals(Arrays.asList("moveCamera (24.7, 46.7) zoom 16.0", "setMyLocationEnabled true"), map().subList(13, 15));
        // Updates are requested from the network provider once the permission is held.
        assertFalse(location.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        ShadowLog.reset();
        location.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // A new location reaching the listener enables the layer again.
        assertTrue(map().contains("setMyLocationEnabled true"));

        maps.pause().stop();
        // Stopping removes every location listener, and restarting registers them again.
        assertTrue(location.getLocationUpdateListeners().isEmpty());
        maps.restart().resume();
        assertFalse(location.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void placeSearchMarksThePlace() {
        MapsActivity maps = open();
        // The autocomplete fragment's view is the search EditText, and the IME search action runs
        // the lookup.
        EditText search = (EditText) maps.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
        ShadowLog.reset();
        search.setText("kingdom");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> log = map();
        // The found place is marked first, with z index 1.0 and hue 30 so it draws above the
        // station markers. The camera then animates to it at zoom 10.
        assertEquals("addMarker \"Place:  King Fahd Road, Al Olaya, Riyadh\" at (24.7114, 46.6744) z 1.0 hue 30.0", log.get(0));
        assertEquals("animateCamera (24.7114, 46.6744) zoom 10.0", log.get(1));
        // Twelve markers means the eleven stations were added again plus the place, so a search
        // keeps the stations.
        assertEquals(12, markers(log));
        assertTrue(log.contains(STATION_1));
        // The toast joins the place's name and coordinates.
        assertEquals("Places:   King Fahd Road, Al Olaya, Riyadh , (24.7114, 46.6744)", ShadowToast.getTextOfLatestToast());

        for (String text : new String[] {"", "nowhere"}) {
            ShadowLog.reset();
            search.setText(text);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Empty text and an unknown place send nothing to the map and log exactly one entry
            // under the error tag.
            assertTrue(map().isEmpty());
            assertEquals(1, ShadowLog.getLogsForTag("Error Tag-->").size());
        }
    }
}
