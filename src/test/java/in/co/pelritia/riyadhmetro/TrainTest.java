/*
 * Robolectric tests for TrainDetails and TrainDescription. The search needs a number and passes it
 * on as the trainno extra. The description shows a known train's text and closes with a toast for
 * an unknown one, and destroying it during the fetch leaves no dialog showing. The GetNewsFeed
 * task either starts the description or toasts when the train is missing.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {

    @Test
    public void searchNeedsANumber() {
        TrainDetails search = Robolectric.buildActivity(TrainDetails.class).setup().get();
        EditText number = (EditText) search.findViewById(R.id.trainno);
        search.findViewById(R.id.searchtrain).performClick();
        // An empty field gets the field_empt error and starts nothing.
        assertEquals(search.getString(R.string.field_empt), number.getError().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        number.setText("101");
        search.findViewById(R.id.searchtrain).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(TrainDescription.class.getName(), intent.getComponent().getClassName());
        // The typed number travels as the trainno string extra.
        assertEquals("101", intent.getStringExtra("trainno"));
    }

    private TrainDescription describe(String number) throws Exception {
        Intent intent = new Intent().putExtra("trainno", number);
        TrainDescription description = Robolectric.buildActivity(TrainDescription.class, intent).setup().get();
        // The closed dialog marks that the fetch's result has been applied.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return description;
    }

    @Test
    public void descriptionOfKnownAndUnknownTrains() throws Exception {
        TestServer.start();
        TrainDescription known = describe("202");
        assertFalse(known.isFinishing());
        // A known number fills traindescriptiontv with the server's text and keeps the screen
        // open.
        assertEquals("Two-car driverless train on Line 2, from King Saud University to King Fahd Stadium.",
                known.traindescriptiontv.getText().toString());

        // An unknown number finishes the screen with a TRAIN NOT FOUND toast.
        assertTrue(describe("999").isFinishing());
        assertEquals("TRAIN NOT FOUND", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leftWhileFetching() throws Exception {
        TestServer.start();
        List<Runnable> fetches = new ArrayList<>();
        // Queued fetches wait for the test, so the dialog is still showing after setup.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        ActivityController<TrainDescription> description = Robolectric.buildActivity(TrainDescription.class,
                new Intent().putExtra("trainno", "202")).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // e.g. the device is rotated: the dialog goes with its window
        description.pause().stop().destroy();
        // Destroying the activity takes the dialog down before the fetch has run.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        fetches.get(0).run();
        // The late result reaches a destroyed activity and must complete without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lookupByPost() throws Exception {
        TestServer.start();
        TrainDetails search = Robolectric.buildActivity(TrainDetails.class).setup().get();
        // Sets the number field directly and runs the lookup task, bypassing the button and its
        // empty check.
        search.trainno = "303";
        search.new GetNewsFeed().execute();
        TestServer.await(() -> shadowOf(search).peekNextStartedActivity() != null);
        // A found train starts the next screen with the same number as trainno.
        assertEquals("303", shadowOf(search).getNextStartedActivity().getStringExtra("trainno"));

        search.trainno = "999";
        search.new GetNewsFeed().execute();
        // A missing train shows this toast, spaces included, and starts nothing.
        TestServer.await(() -> " Train not found ".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
