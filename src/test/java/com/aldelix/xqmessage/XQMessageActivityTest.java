/*
 * Drives XQMessageActivity under Robolectric through four flows: login with a typed PIN, login
 * with a PIN delivered by SMS, the no-thanks exit and logout. Each test first seeds the
 * "xqmessage" shared preferences through start and only then builds the activity. The tests act on
 * the first child of root_content, which screen() treats as the current screen. PINs are never
 * guessed: submit reads the one the server logged, and sms() delivers codes as SMS_RETRIEVED
 * broadcasts. assertLoggedIn checks that the main screen's user label, the active.user preference
 * and a non-empty access token in apiConfig.sessions all agree.
 */
package com.aldelix.xqmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldelix.xqmessage.screens.CodeConfirmationScreen;
import com.aldelix.xqmessage.screens.LoginScreen;
import com.aldelix.xqmessage.screens.LogoutScreen;
import com.aldelix.xqmessage.screens.MainScreen;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.crypto.sdk.api.UserSession;

/** The login, PIN, SMS-PIN, no-thanks and logout jobs of XQMessageActivity, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XQMessageActivityTest {

    private XQMessageActivity activity;

    /**
     * The preferences are committed before buildActivity so they are already stored when setup()
     * runs the activity's lifecycle. A null activeUser leaves active.user unset, which makes the
     * activity open on the login screen.
     */
    private XQMessageActivity start(String activeUser) {
        Host.server();
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("xqmessage", Context.MODE_PRIVATE).edit().putBoolean("onboarded.user", true);
        if (activeUser != null) prefs.putString("active.user", activeUser);
        prefs.commit();
        activity = Robolectric.buildActivity(XQMessageActivity.class).setup().get();
        Host.run(1000);
        return activity;
    }

    private View screen() {
        return ((ViewGroup) activity.findViewById(R.id.root_content)).getChildAt(0);
    }

    private void click(int id) {
        screen().findViewById(id).performClick();
    }

    /** Submits the e-mail on the login screen and answers the PIN the server "sent", read from its log. */
    private String submit(String user) throws InterruptedException {
        ((TextView) screen().findViewById(R.id.login_screen_email)).setText(user);
        click(R.id.login_screen_login_button);
        String prefix = "PIN for " + user + ": ";
        // Polls at most 1000 times with a 10 ms sleep, so it gives up with an AssertionError after
        // roughly ten seconds of waiting.
        for (int i = 0; i < 1000; i++) {
            // Iterating a synchronized list has to be done while holding that list's own lock.
            synchronized (Host.server().log) {
                for (String line : Host.server().log) if (line.startsWith(prefix)) return line.substring(prefix.length());
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no PIN sent");
    }

    private void sms(String text) {
        // The Status extra is created with default fields; the SMS text is the only part that
        // changes from one call to the next.
        activity.sendBroadcast(new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", new Status())
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", text));
    }

    private void assertLoggedIn(String user) {
        Host.until(() -> screen() instanceof MainScreen);
        assertEquals(user, ((TextView) screen().findViewById(R.id.main_screen_currentuser)).getText().toString());
        assertEquals(user, activity.prefs.preferences.getString("active.user", ""));
        assertFalse(activity.apiConfig.sessions.get(user).accessToken.isEmpty());
    }

    @Test
    public void loginWithTypedPin() throws Exception {
        start(null);
        assertTrue(screen() instanceof LoginScreen);
        click(R.id.login_screen_login_button);
        // Clicking login with an empty field must show this toast and must not leave the login
        // screen.
        assertEquals("E-mail/phone cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof LoginScreen);

        String pin = submit("typed@example.com");
        Host.until(() -> screen() instanceof CodeConfirmationScreen);
        ((TextView) screen().findViewById(R.id.code_screen_pin)).setText(pin);
        // The test only sets the text of the PIN field and clicks no confirm button, so entering a
        // complete code is enough to finish the login.
        assertLoggedIn("typed@example.com");
    }

    @Test
    public void loginWithSmsPin() throws Exception {
        start(null);
        String pin = submit("sms@example.com");
        // An SMS with a wrong code comes before the code screen: it waits in the history and is handed over.
        assertTrue(screen() instanceof LoginScreen);
        // Gives a six-digit code that always differs from the real PIN. For example, "000123"
        // becomes "000124", and "999999" wraps around to "000000".
        String wrong = String.format("%06d", (Integer.parseInt(pin) + 1) % 1_000_000);
        sms("Your code: " + wrong + "\n");
        Host.until(() -> screen() instanceof CodeConfirmationScreen);
        TextView pinField = screen().findViewById(R.id.code_screen_pin);
        assertEquals(wrong, pinField.getText().toString());
        // The wrong code is sent and rejected with "Invalid PIN.". The field must then be enabled
        // again and the code screen must stay open, so the next SMS can still fill the field.
        Host.until(() -> "Error: Invalid PIN.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pinField.isEnabled());
        assertTrue(screen() instanceof CodeConfirmationScreen);

        // The right code reaches the open code screen.
        sms("Your code: " + pin + "\n");
        assertLoggedIn("sms@example.com");
    }

    @Test
    public void noThanksClosesTheActivity() {
        start(null);
        click(R.id.no_thanks);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logout() {
        start("out@example.com");
        // Seeds a session for the user so the later check that sessions is empty shows that logout
        // removed it.
        activity.apiConfig.sessions.put("out@example.com", new UserSession("out@example.com"));
        click(R.id.main_screen_logout);
        Host.until(() -> screen() instanceof LogoutScreen);
        click(R.id.logout_screen_back);
        Host.until(() -> screen() instanceof MainScreen);
        // Going back from the logout screen must leave the active user in place.
        assertEquals("out@example.com", activity.prefs.preferences.getString("active.user", ""));

        click(R.id.main_screen_logout);
        Host.until(() -> screen() instanceof LogoutScreen);
        click(R.id.logout_screen_confirm);
        Host.until(() -> screen() instanceof LoginScreen);
        assertTrue(activity.apiConfig.sessions.isEmpty());
        assertFalse(activity.prefs.preferences.contains("active.user"));
    }
}
