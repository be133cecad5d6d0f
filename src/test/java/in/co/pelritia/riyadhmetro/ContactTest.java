package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        TestServer.await(() -> shadowOf(contact).peekNextStartedActivity() != null);
        assertEquals(HomeActivity1.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Thanks for contact us", ShadowToast.getTextOfLatestToast());
        assertEquals("More trains at night, please & thanks", server.messages.get(server.messages.size() - 1));
    }

    @Test
    public void sendWarnsOnAnEmptyMessage() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        contact.send(null);
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
    }
}
