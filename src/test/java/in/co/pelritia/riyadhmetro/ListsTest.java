/*
 * Robolectric tests for the station and route lists and the line detail screen, reached from
 * AskforDetails as a user would reach them. openList follows a chooser button, replays its intent
 * into a fresh list activity and waits until the progress dialog closes. row and text read a row's
 * views through the adapter, and assertCards checks the count and one card. slowFetches takes over
 * the AsyncTask executor to control when fetches run.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.MetroServer;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Opens the list that the chooser's button opens (Up then closes the chooser), and waits until
     * its task has ended.
     */
    private Activity openList(int button, Class<? extends Activity> screen) throws Exception {
        // Each call builds a new chooser, so tests do not share one.
        AskforDetails ask = Robolectric.buildActivity(AskforDetails.class).setup().get();
        ask.findViewById(button).performClick();
        // The recorded intent is only checked and replayed here; Robolectric does not start it.
        Intent intent = shadowOf(ask).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Up on the chooser is handled, returning true, and finishes it.
        assertTrue(ask.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(ask.isFinishing());
        // Built from the same intent, so any extras the chooser put there reach the list.
        Activity list = Robolectric.buildActivity(screen, intent).setup().get();
        // The dialog closing marks the end of onPostExecute, after which the adapter holds its
        // final rows.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    private View row(Activity list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.list);
        // A null convertView makes the adapter inflate a new row, detached from the ListView, just
        // for reading its fields.
        return lv.getAdapter().getView(position, null, lv);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list holds count cards, and the one at position shows name, Arabic name and distance. */
    private void assertCards(Activity list, int count, int position, String name, String arabic, String km) {
        // Counts the adapter's rows, not the views on screen.
        assertEquals(count, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
        View row = row(list, position);
        assertEquals(name, text(row, R.id.name));
        assertEquals(arabic, text(row, R.id.arabic));
        assertEquals(km, text(row, R.id.totalkm));
    }

    @Test
    public void stationListFromServer() throws Exception {
        TestServer.start();
        Activity stations = openList(R.id.asd_station, StationDetails.class);
        // Eleven stations come from the server's data, and position 7 is checked by its English
        // name, Arabic name and distance.
        assertCards(stations, 11, 7, "BACS, Al Ahsa Street", "شارع الأحساء", "10km");
        // The first log entry under AdView is the ad load request made when the screen opens.
        assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);

        // Up on the list is handled and finishes it as Back would.
        assertTrue(stations.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(stations.isFinishing());
    }

    @Test
    public void stationListErrors() throws Exception {
        TestServer.down();
        Activity stations = openList(R.id.asd_station, StationDetails.class);
        // With nothing listening, HttpHandler returns null, so the list stays empty and the fetch
        // error is toasted.
        assertEquals(0, ((ListView) stations.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("Couldn't get json from server. Check LogCat for possible errors!", ShadowToast.getTextOfLatestToast());

        Path data = Files.createTempDirectory("metro");
        // A station with only an id, so parsing fails on a missing field.
        Files.write(data.resolve("stations.json"), "{\"stations\": [{\"id\": \"1\"}]}".getBytes());
        // A separate MetroServer serves this directory, leaving the shared one untouched.
        MetroServer broken = TestServer.start(data);
        openList(R.id.asd_station, StationDetails.class);
        // Stopped here because only the shared server is kept for later tests.
        broken.stop();
        // Only the prefix is fixed; the rest is the parser's message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
    }

    /** The lists' fetches run only when the test runs them, as on a slow network. */
    @Test
    public void slowFetches() throws Exception {
        TestServer.start();
        List<Runnable> fetches = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        // Built directly, so its fetch is the first queued runnable.
        StationDetails stations = Robolectric.buildActivity(StationDetails.class).setup().get();
        ListView lv = (ListView) stations.findViewById(R.id.list);
        // Runs only the network and parsing work; onPostExecute is posted to the main looper and
        // has not run yet.
        fetches.get(0).run();
        // The parsed stations reach the adapter only when the main thread is told.
        assertEquals(0, lv.getAdapter().getCount());
        // Idling the main looper delivers the result, after which the 11 rows match the server's
        // station count.
        TestServer.await(() -> lv.getCount() == 11);

        // Left while fetching, e.g. on rotation: each list's dialog goes with its window.
        for (Class<? extends Activity> screen : new Class[] {StationDetails.class, RouteDetails.class}) {
            // setup() queues this screen's fetch and shows its dialog.
            ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
            list.pause().stop().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The last queued runnable is this screen's fetch, run after the activity is gone.
            fetches.get(fetches.size() - 1).run();
            // Its late result reaches a destroyed activity and must not throw.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void routeListFromServer() throws Exception {
        TestServer.start();
        Activity routes = openList(R.id.asd_route, RouteDetails.class);
        assertCards(routes, 6, 1, "Line 2 (Red)", "المسار الثاني (الأحمر)", "25.3 km");
    }

    @Test
    public void lineDetailFromACard() throws Exception {
        TestServer.start();
        Activity routes = openList(R.id.asd_route, RouteDetails.class);
        // The card inside row 0 carries the click handler that opens the line's details.
        row(routes, 0).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(routes).getNextStartedActivity();
        assertEquals(LineDetail.class.getName(), intent.getComponent().getClassName());
        // Built from the card's intent, so LineDetail shows route 0.
        LineDetail line = Robolectric.buildActivity(LineDetail.class, intent).setup().get();

        // The title bar shows the line's English name.
        assertEquals("Line 1 (Blue)", text(line.getWindow().getDecorView(), R.id.top_bar1));
        String english = "Olaya Street and Batha Street, north to south.";
        // The English description is shown first, and the Arabic and English buttons swap text1
        // back and forth.
        assertEquals(english, line.text1.getText().toString());
        line.arabic.performClick();
        assertEquals("المسار الأول (الأزرق): وصف المسار.", line.text1.getText().toString());
        line.english.performClick();
        assertEquals(english, line.text1.getText().toString());

        line.findViewById(R.id.share_line).performClick();
        // Share wraps a plain-text ACTION_SEND intent in a chooser.
        Intent chooser = shadowOf(line).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());

        line.findViewById(R.id.fab).performClick();
        // The floating button shows a snackbar, detected once its text view exists.
        TestServer.await(() -> line.findViewById(android.support.design.R.id.snackbar_text) != null);

        assertFalse(line.isFinishing());
        // finish1 closes the screen.
        line.findViewById(R.id.finish1).performClick();
        assertTrue(line.isFinishing());
    }
}
