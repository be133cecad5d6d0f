/*
 * Robolectric tests for ContactActivity. A message is posted to MetroServer and home opens; a
 * failed send toasts and keeps the screen; destroying mid-send leaves no dialog showing; and an
 * empty message is rejected. Network tests go through TestServer, which points the JVM proxy
 * settings at the server.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

import stubs.MetroServer;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void messageReachesTheServerAndHomeOpens() throws Exception {
        MetroServer server = TestServer.start();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ((EditText) contact.findViewById(R.id.cfmessage)).setText("More trains at night, please & thanks");
        contact.findViewById(R.id.submitcontact).performClick();
        // The send runs on a background thread, and await pumps the main looper until its result
        // has started the next screen.
        TestServer.await(() -> shadowOf(contact).peekNextStartedActivity() != null);
        assertEquals(HomeActivity1.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Thanks for contact us", ShadowToast.getTextOfLatestToast());
        // The last recorded message must match the text exactly, so the ampersand and spaces must
        // survive encoding.
        assertEquals("More trains at night, please & thanks", server.messages.get(server.messages.size() - 1));
    }

    @Test
    public void failedSends() throws Exception {
        TestServer.down();
        List<Runnable> sends = new ArrayList<>();
        // Queued sends run only when the test calls them, so the test controls when each result is
        // delivered.
        ShadowPausedAsyncTask.overrideExecutor(sends::add);
        ActivityController<ContactActivity> form = Robolectric.buildActivity(ContactActivity.class).setup();
        ContactActivity contact = form.get();
        ((EditText) contact.findViewById(R.id.cfmessage)).setText("Hello");
        contact.findViewById(R.id.submitcontact).performClick();
        // Runs the first send's background work against the unreachable port; its result stays
        // posted until the looper is idled.
        sends.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Couldn't send your message, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(contact).getNextStartedActivity());
        // The failed send leaves the progress dialog hidden and starts no new screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Left while sending, e.g. on rotation: the dialog goes with its window.
        contact.findViewById(R.id.submitcontact).performClick();
        // The activity is destroyed while the second send is still queued, and the dialog must
        // already be gone.
        form.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Delivering the late result to a destroyed activity must finish without throwing.
        sends.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sendWarnsOnAnEmptyMessage() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Calls the button's handler directly, with a null view and the message field left empty.
        contact.send(null);
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
    }
}
