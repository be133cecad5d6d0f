/*
 * Robolectric tests for login and home. logIn fills the three fields, clicks the login button,
 * waits until the login screen finishes and checks that home was started with the success toast.
 * The tests then check what MetroServer recorded, that home still opens when the server is
 * unreachable, and that each home button starts its screen with its own layout.
 */
package in.co.pelritia.riyadhmetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.MetroServer;

@RunWith(RobolectricTestRunner.class)
public class LoginHomeTest {

    private LoginActivity logIn(String name, String email, String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginname)).setText(name);
        ((EditText) login.findViewById(R.id.loginemail)).setText(email);
        ((EditText) login.findViewById(R.id.loginphone)).setText(phone);
        login.findViewById(R.id.loginbutton).performClick();
        // startHomeScreen starts home before finishing, so waiting on isFinishing also covers the
        // background request.
        TestServer.await(login::isFinishing);
        assertEquals(HomeActivity1.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Logged In Successfully", ShadowToast.getTextOfLatestToast());
        return login;
    }

    @Test
    public void loginRegistersTheUserAndOpensHome() throws Exception {
        MetroServer server = TestServer.start();
        // Plain HTTP no longer reaches the server: the user's data must go over TLS.
        System.setProperty("http.proxyPort", "1");
        // Port 1 has no listener, so the registration can only succeed through the https proxy set
        // by start().
        logIn("Sara", "sara@example.com", "0501234567");
        Map<String, String> user = new HashMap<>();
        user.put("name", "Sara");
        user.put("email", "sara@example.com");
        user.put("phone", "0501234567");
        // The last registered user must hold exactly these three fields and values.
        assertEquals(user, server.users.get(server.users.size() - 1));
    }

    @Test
    public void unreachableServerStillOpensHome() throws Exception {
        TestServer.down();
        // The expectations match a success: home opens and the success toast shows, even though
        // the server recorded nothing.
        logIn("Omar", "omar@example.com", "0507654321");
    }

    @Test
    public void homeOpensEachScreen() {
        HomeActivity1 home = Robolectric.buildActivity(HomeActivity1.class).setup().get();
        // Finding a view from each screen's layout proves the started screen inflated its own
        // layout, not just that the intent named it.
        opens(home, R.id.home_map, MapsActivity.class, R.id.map);
        opens(home, R.id.home_details, AskforDetails.class, R.id.asd_station);
        opens(home, R.id.home_train, TrainDetails.class, R.id.trainno);
        opens(home, R.id.home_contact, ContactActivity.class, R.id.cfmessage);
    }

    private void opens(HomeActivity1 home, int button, Class<? extends Activity> screen, int viewInLayout) {
        home.findViewById(button).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the intent the button produced.
        assertNotNull(Robolectric.buildActivity(screen, intent).setup().get().findViewById(viewInLayout));
    }
}
