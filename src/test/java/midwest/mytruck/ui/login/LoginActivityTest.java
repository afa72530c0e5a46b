/*
 * Tests the sign-in screen. A good sign-in stores the user and opens home, and an empty field is
 * flagged without sending anything. A wrong password is reported by toast and stores no one. A
 * screen opened with no stored user leads back to sign-in. signInAs starts a fresh LoginActivity,
 * fills both fields and presses the button. Each test then checks the intents, errors or stored
 * user that follow.
 */
package midwest.mytruck.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import midwest.mytruck.AppTestCase;
import midwest.mytruck.R;
import midwest.mytruck.ui.home.HomeActivity;
import midwest.mytruck.utils.PrefManager;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity signInAs(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void signInStoresTheUserAndOpensHome() {
        LoginActivity login = signInAs("mike", "truck123");
        // next waits until the reply has started HomeActivity, checks the type and starts it.
        next(HomeActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("mike", PrefManager.getUser().getUsername());

        // Once stored, the user goes straight to the home screen.
        assertTrue(start(LoginActivity.class).isFinishing());
        // With Mike stored by the first sign-in, this second LoginActivity forwards to home
        // without any input.
        nextIntent(HomeActivity.class);
    }

    @Test
    public void anEmptyFieldGetsItsErrorAndNothingIsSent() {
        // Only the password is empty, so only that field gets an error. No request is made, so
        // there is nothing to wait for.
        LoginActivity login = signInAs("mike", "");
        assertNotNull(((EditText) login.findViewById(R.id.login_password)).getError());
        assertNull(((EditText) login.findViewById(R.id.login_username)).getError());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aWrongPasswordIsToldAndNobodyIsStored() {
        LoginActivity login = signInAs("mike", "wrong");
        // The server's refusal arrives asynchronously, so the test waits for any toast before
        // checking its text.
        waitFor(() -> toast() != null);
        assertEquals("Wrong username or password", toast());
        assertNull(PrefManager.getUser());
        assertFalse(login.isFinishing());
        // Nothing may have been started, not even a screen that was queued before the reply.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withNoStoredUserAScreenLeadsBackToSignIn() {
        // No signIn here, so HomeActivity finds no stored user and starts LoginActivity.
        start(HomeActivity.class);
        nextIntent(LoginActivity.class);
    }
}
