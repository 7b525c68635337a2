/*
 * Runs XQInputKeyboardService much as Android would host it, with its input view in an activity
 * window under an EditText and input started on that field's connection. The keyboard tests tap
 * KeyboardKey views with synthetic MotionEvents and read back the field's text. The encrypt tests
 * press the home panel's send button and wait for the BusyPanel overlay to clear. They then parse
 * the link the keyboard wrote into the field and decrypt it against the shared API server with
 * DecryptTask. The preferences are the service's accountStore, read and seeded directly to set
 * defaults, accounts and tokens. show() replaces the input view, which is how a test checks what a
 * new keyboard restores from those preferences.
 */
package com.aldelix.xqmessage;

import static android.os.Looper.getMainLooper;
import static android.view.MotionEvent.ACTION_CANCEL;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Category;
import app.crypto.sdk.api.HttpMethod;
import app.crypto.service.AuthorizeAliasService;
import app.crypto.service.DecryptService;
import app.crypto.service.DecryptTask;
import com.aldelix.xqmessage.keyboard.BusyPanel;
import com.aldelix.xqmessage.keyboard.HomePanel;
import com.aldelix.xqmessage.keyboard.SettingsPanel;
import com.aldelix.xqmessage.screens.OnboardEncryptScreen;

/** The keyboard on a text field, as Android runs it: a phone-sized screen, so the help icons and key hints show. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class XQInputKeyboardServiceTest {
    /**
     * The domain of the anonymous accounts the keyboard makes for itself.
     */
    private static final String GUEST = "@android.messenger.example";
    /**
     * The tooltip text that the home panel shows the first time it is displayed.
     */
    private static final String TIP = "Tap the Encrypt button after typing your message";

    private XQInputKeyboardService service;
    private Activity activity;
    private EditText field;
    private SharedPreferences prefs;

    /** The host's part: the service, its input view in a window beside a text field, and an input connection to it. */
    @Before
    public void bind() {
        // Started before the service is built, so the service's client talks to the shared server.
        Host.server();
        OnboardEncryptScreen.encryptShown = false; // a static the onboarding sets; other test classes may leave it set
        // As on Android, the service gets a base context of its own whose outer context is the service, so views inflated
        // through LayoutInflater.from(service) get the service (Robolectric lends it the application's base context).
        ServiceController<XQInputKeyboardService> controller = Robolectric.buildService(XQInputKeyboardService.class);
        Context base = RuntimeEnvironment.getApplication().getBaseContext().createAttributionContext(null);
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ClassParameter.from(Context.class, controller.get()));
        ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", base);
        service = controller.create().get();
        // The activity has window focus so the field can take focus and give an input connection.
        activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(field);
        activity.setContentView(root);
        // The field is focused before input starts, so the service's connection edits this field.
        field.requestFocus();
        // Both EditorInfo objects are blank; the service edits the field through the connection
        // the field creates.
        service.onCreateInputMethodInterface()
                .startInput(field.onCreateInputConnection(new EditorInfo()), new EditorInfo());
        show();
        // The store is read from the service after its input view exists.
        prefs = service.accountStore.preferences;
    }

    /** Shows a new input view in place of the old one. */
    private void show() {
        ViewGroup root = (ViewGroup) field.getParent();
        // The old input view is removed first, so the activity holds only one keyboard and id
        // lookups find the new keys.
        if (service.keyboardView != null) root.removeView(service.keyboardView);
        root.addView(service.onCreateInputView());
        service.onWindowShown();
        // One second of the looper lets the new panel settle before a test reads it.
        Host.run(1000);
    }

    @Test
    public void lettersAndShift() {
        KeyboardKey q = key(R.id.key_q), shift = key(R.id.key_shift);
        tap(q);
        tap(shift);
        // A tap on shift turns the letter keys upper case.
        assertEquals("Q", q.getText().toString());
        tap(q);
        tap(q);
        touch(shift, ACTION_DOWN);
        tap(q);
        tap(q);
        touch(shift, ACTION_UP);
        // Shift acts once when tapped (Q, then q) and stays on while held (Q, Q), which gives
        // qQqQQ.
        assertEquals("qQqQQ", text());
    }

    @Test
    public void modeKeyAndAltLayer() {
        KeyboardKey q = key(R.id.key_q), mode = key(R.id.key_mode);
        tap(mode);
        // Mode switches to the alternate layer, which hides the side spaces.
        assertEquals(View.GONE, activity.findViewById(R.id.space_left).getVisibility());
        tap(q);
        tap(key(R.id.key_shift));
        assertEquals("[", q.getText().toString());
        tap(q);
        tap(mode);
        tap(q);
        // q types 1 on the mode layer and [ with shift; tapping mode again brings back plain q.
        assertEquals("1[q", text());
        // Hidden in a non-letter mode and shown again: Letters mode, with its spaces
        tap(mode);
        service.onWindowHidden();
        service.onWindowShown();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.space_left).getVisibility());
    }

    @Test
    public void backspaceAndSpaceRepeatWhileHeldAndEnterSendsEnter() {
        List<Integer> codes = new ArrayList<>();
        // codes.add always returns true, so the listener returns false and the field still handles
        // each key; it only records the key-down codes.
        field.setOnKeyListener((v, code, event) -> event.getAction() == KeyEvent.ACTION_DOWN && !codes.add(code));
        field.setText("abcdefgh");
        field.setSelection(8);
        // Holding backspace for 650 ms deletes three characters, and holding space for 550 ms
        // types two spaces.
        hold(key(R.id.key_backspace), 650);
        hold(key(R.id.key_space), 550);
        tap(key(R.id.key_enter));
        Host.run(1000);
        assertEquals("abcde  \n", text());
        // Backspace and enter reach the field as key events; the spaces are committed as text, so
        // no space codes are recorded.
        assertEquals(List.of(KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER), codes);
        // A held backspace whose touch the system cancels stops repeating and comes up
        KeyboardKey backspace = key(R.id.key_backspace);
        touch(backspace, ACTION_DOWN);
        touch(backspace, ACTION_CANCEL);
        Host.run(1000);
        // No character is deleted after a down that is cancelled.
        assertEquals("abcde  ", text());
        assertFalse(backspace.isPressed());
    }

    @Test
    public void longPressTypesTheHintAndSideSpacesTypeTheirKey() {
        KeyboardKey q = key(R.id.key_q);
        touch(q, ACTION_DOWN);
        Host.run(600);
        // After 600 ms held, the key shows its hint and the hint is typed; on release the label
        // goes back to q.
        assertEquals("1", q.getText().toString());
        touch(q, ACTION_UP);
        assertEquals("q", q.getText().toString());
        tap(activity.findViewById(R.id.space_left));
        tap(activity.findViewById(R.id.space_right));
        // The left and right side spaces type a and l.
        assertEquals("1al", text());
    }

    @Test
    public void encryptReplacesTheTextWithALink() throws Exception {
        // A 24-hour expiry and dor are stored as the defaults the encrypt path reads.
        prefs.edit().putInt("default.exp", 24).putBoolean("default.dor", true).apply();
        // Eight repeats are long enough that the link needs a b1 segment.
        String text = "Meet me at the old bridge at noon. ".repeat(8);
        encrypt(text);
        assertEquals("Data Encrypted", ShadowToast.getTextOfLatestToast());
        String user = prefs.getString("active.user", "");
        assertTrue(user, user.endsWith(GUEST));
        Map<String, String> link = link(user);
        assertTrue(link.containsKey("b1"));
        // OTPv2 data does not carry the Salted__ prefix that OpenSSL-style salted AES output
        // starts with.
        assertFalse(new String(Base64.decode(link.get("data"), 0)).startsWith("Salted__"));
        ApiResponse[] expiry = new ApiResponse[1];
        service.apiConfig.send(Category.Validation, "expiration/" + link.get("token"), HttpMethod.Get, null,
                prefs.getString("active.user.access_token", ""), r -> expiry[0] = r);
        long left = new JSONObject(expiry[0].data).getLong("expiresOn");
        // expiresOn is seconds left, so a 24-hour link allows up to a minute lost between
        // encrypting and asking.
        assertTrue(left > 24 * 3600 - 60 && left <= 24 * 3600);
        assertEquals(text, decrypt(link));
        // With dor set, the second fetch of the key fails as already read.
        assertEquals("!This message has already been read.", decrypt(link));

        prefs.edit().putString("default.algo", "AES").apply();
        encrypt("second");
        // The second encryption reuses the stored anonymous account instead of making another.
        assertEquals(user, prefs.getString("active.user", ""));
        link = link(user);
        assertTrue(new String(Base64.decode(link.get("data"), 0)).startsWith("Salted__"));
        assertEquals("second", decrypt(link));

        // A signed-in sender whose recipients' base 64 holds a "+": the link gives them back as written
        String maria = "μαρία@example.com";
        // Makes and signs in an account with non-Latin letters; await polls without running the
        // looper until its session exists.
        new AuthorizeAliasService(service.apiConfig).create(maria, r -> {});
        await(() -> service.apiConfig.hasSession(maria));
        prefs.edit().putString("active.user", maria).putString("active.user.access_token", service.apiConfig.find(maria).accessToken).apply();
        encrypt("third");
        assertEquals("third", decrypt(link(maria)));
    }

    @Test
    public void encryptWithABlankFieldOnlyToasts() {
        field.setText(" \n ");
        // Text of only spaces and newlines counts as empty: a toast, and no busy panel in the
        // overlay.
        home().sendButton.performClick();
        assertEquals("Your input text field is empty.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, overlay().getChildCount());
        // An editor that gives no extracted text counts as empty too
        service.onCreateInputMethodInterface().restartInput(new BaseInputConnection(field, false), new EditorInfo());
        field.setText("hi");
        home().sendButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void storedUserWithADeadToken() {
        prefs.edit().putString("active.user", "old" + GUEST).putString("active.user.access_token", "dead").apply();
        encrypt("hi");
        String user = prefs.getString("active.user", "");
        // A stored guest with a dead token is silently replaced by a new guest, and the encrypted
        // link is still written.
        assertTrue(user, user.endsWith(GUEST) && !user.startsWith("old"));
        link(user);

        prefs.edit().putString("active.user", "ann@example.com").putString("active.user.access_token", "dead").apply();
        encrypt("hi");
        // A named account with a dead token is not replaced: the text stays, active.user is
        // removed, last.user keeps the name and the app's activity opens to sign in again.
        assertEquals("Please reauthorize your account.", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", text());
        assertFalse(prefs.contains("active.user"));
        assertEquals("ann@example.com", prefs.getString("last.user", ""));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XQMessageActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The guest's token dies on its way to encryption (the server changes): a new guest is made once, then it fails. */
    @Test
    public void anInvalidUserIsRecreatedOnceThenEncryptionFails() {
        // The shared server's URL, restored in the finally block so later tests find it.
        String url = System.getProperty("xqmessage.server");
        // A second server on a free port, which knows none of the first server's tokens.
        ApiServer other = ApiServer.start(0);
        try {
            field.setText("hi");
            home().sendButton.performClick();
            ViewGroup overlay = overlay();
            Host.run(300);
            // The first guest is made and validated on the shared server; then the app is pointed
            // at the other server, where its token is unknown.
            String first = serverAfterValidation("", other.url());
            // The guest remade there is then sent back to the shared server, so this second try
            // fails as well and no third guest is made.
            String second = serverAfterValidation(first, url);
            Host.until(() -> overlay.getChildCount() == 0);
            assertTrue(second.endsWith(GUEST) && !second.equals(first));
            assertEquals("Encryption Failed: error.invalid_authentication", ShadowToast.getTextOfLatestToast());
            assertEquals("hi", text());
        } finally {
            System.setProperty("xqmessage.server", url);
            // Restores the property and stops the extra server even when an assertion fails.
            other.stop();
        }
    }

    @Test
    public void settingsPanel() {
        home().settingsButton.performClick();
        Host.run(1000);
        // The settings button swaps the keyboard's first child for a SettingsPanel.
        SettingsPanel settings = (SettingsPanel) service.keyboardView.getChildAt(0);
        assertEquals("Guest", ((TextView) settings.findViewById(R.id.settings_kb_account)).getText().toString());
        View login = settings.findViewById(R.id.settings_kb_login);
        // A guest can open the app to sign in, from the application context.
        assertEquals(View.VISIBLE, login.getVisibility());
        login.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XQMessageActivity.class.getName(), started.getComponent().getClassName());

        settings.findViewById(R.id.settings_kb_dor).performClick();
        settings.findViewById(R.id.settings_algo_aes).performClick();
        // The dor switch and the AES radio button store their choices at once.
        assertTrue(prefs.getBoolean("default.dor", false));
        assertEquals("AES", prefs.getString("default.algo", ""));
        int[][] help = {{R.id.delete_tooltip, R.id.settings_kb_dor_title}, {R.id.mode_tooltip, R.id.settings_kb_algorithm_title}};
        String[] tips = {"Will allow decrypting messages only once", "Advanced Feature: Choose encryption algorithm"};
        // For each help topic, both the help icon and its title toggle the same tip on and then
        // off again.
        for (int i = 0; i < 2; i++) {
            for (int id : help[i]) {
                settings.findViewById(id).performClick();
                Host.run(500);
                assertTrue(shows(tips[i]));
                settings.findViewById(id).performClick();
                Host.run(500);
                assertFalse(shows(tips[i]));
            }
        }

        // A named account set while the panel is open shows up once the panel is reopened, and the
        // login button is hidden for it.
        prefs.edit().putString("active.user", "ann@example.com").apply();
        settings.findViewById(R.id.settings_kb_back).performClick();
        Host.run(1000);
        home().settingsButton.performClick();
        Host.run(1000);
        settings = (SettingsPanel) service.keyboardView.getChildAt(0);
        // The reopened panel restores the dor and algorithm choices from the preferences.
        assertTrue(((CompoundButton) settings.findViewById(R.id.settings_kb_dor)).isChecked());
        assertEquals(R.id.settings_algo_aes, ((RadioGroup) settings.findViewById(R.id.settings_kb_algorithm)).getCheckedRadioButtonId());
        assertEquals("ann@example.com", ((TextView) settings.findViewById(R.id.settings_kb_account)).getText().toString());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.settings_kb_login).getVisibility());
    }

    @Test
    public void expirationSpinnerStoresHoursAndShowsThemAgain() {
        Spinner spinner = home().expirationSpinner;
        // Position 3 is the default, 72 hours.
        assertEquals(3, spinner.getSelectedItemPosition());
        int[] hours = {1, 3, 24, 72, 168, 730, 2190};
        for (int i = 0; i < hours.length; i++) {
            spinner.setSelection(i);
            Host.run(100);
            // Each position stores its hours under default.exp, for example position 5 stores 730.
            assertEquals(hours[i], prefs.getInt("default.exp", 0));
        }
        spinner.setSelection(5);
        Host.run(100);
        show();
        // A new input view restores the stored hours as the spinner's position.
        assertEquals(5, home().expirationSpinner.getSelectedItemPosition());
    }

    @Test
    public void theEncryptTooltipShowsOnce() {
        assertTrue(shows(TIP));
        show();
        // The tip is not shown again on a second input view, because the shown flag stays set.
        assertFalse(shows(TIP));
    }

    private HomePanel home() {
        // The current panel is the first child of the keyboard view.
        return (HomePanel) service.keyboardView.getChildAt(0);
    }

    private KeyboardKey key(int id) {
        // Keys are found through the activity, since the input view lives in its window.
        return activity.findViewById(id);
    }

    private String text() {
        return field.getText().toString();
    }

    private static void touch(View view, int action) {
        // A touch at (1, 1) inside the view, sent straight to it at time zero; only the action
        // varies.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static void tap(View view) {
        touch(view, ACTION_DOWN);
        touch(view, ACTION_UP);
    }

    private static void hold(View view, long millis) {
        touch(view, ACTION_DOWN);
        // Running the looper while held lets the key's repeat and long-press timers fire before
        // the release.
        Host.run(millis);
        touch(view, ACTION_UP);
        Host.run(1000);
    }

    private ViewGroup overlay() {
        // getOverlayView is hidden, so reflection reaches the overlay's view group, which holds
        // the busy panel while work runs.
        return ReflectionHelpers.callInstanceMethod(home().getOverlay(), "getOverlayView");
    }

    /** Presses Encrypt on the text; the busy panel covers the keyboard until the work is done. */
    private void encrypt(String text) {
        field.setText(text);
        home().sendButton.performClick();
        ViewGroup overlay = overlay();
        assertTrue(overlay.getChildAt(0) instanceof BusyPanel);
        // Laid out once, before a step's text is set: the label spans the panel so that the text shows
        assertTrue(overlay.getChildAt(0).findViewById(R.id.busy_kb_info).getWidth() > 0);
        // The busy panel is removed when the work ends; the looper runs until then.
        Host.until(() -> overlay.getChildCount() == 0);
    }

    /** The field's link: checks its form and, reading its query as the reader does, answers its recipients' token and the encrypted data. */
    private Map<String, String> link(String user) {
        String link = text();
        String start = service.getString(R.string.site_prefix) + "applink?to=";
        assertTrue(link, link.startsWith(start) && link.endsWith("&a=msg"));
        Uri uri = Uri.parse(link);
        Map<String, String> query = new HashMap<>();
        // getQueryParameter decodes each value, as the reader does.
        for (String name : uri.getQueryParameterNames()) query.put(name, uri.getQueryParameter(name));
        assertEquals(user + ",xq.public", new String(Base64.decode(query.get("to"), 0)));
        StringBuilder b = new StringBuilder(query.get("b"));
        // Joins b, b1, b2 and so on, stopping at the first missing number.
        for (int i = 1; query.containsKey("b" + i); i++) b.append(query.get("b" + i));
        String slug = new String(Base64.decode(b.toString(), 0));
        assertTrue(slug, slug.startsWith("[XQ MSG START]\n") && slug.endsWith("\n[XQ MSG END]"));
        // The start marker and its newline take 15 characters and the token the next 43; the data
        // runs up to the 13 characters of the newline and end marker.
        query.put("token", slug.substring(15, 58));
        query.put("data", slug.substring(58, slug.length() - 13));
        return query;
    }

    /** Fetches the link's key from the server as the sender and decrypts its data; "!" and the message on a failure. */
    private String decrypt(Map<String, String> link) {
        ApiResponse[] result = new ApiResponse[1];
        new DecryptTask(new DecryptService(service.apiConfig), link.get("token"),
                service.apiConfig.sessions.get(prefs.getString("active.user", "")), r -> result[0] = r, link.get("data")).run();
        Host.until(() -> result[0] != null);
        // The keyboard sends its text URL-encoded, so a decrypted message is URL-decoded before it
        // is compared.
        return result[0].success ? URLDecoder.decode(result[0].data, StandardCharsets.UTF_8) : "!" + result[0].errorMessage();
    }

    /**
     * Runs the main looper until a new user is stored (its token then goes to validation), waits until the validation's
     * answer is posted to the main looper, and then points the app at the given server. Answers the new user.
     */
    private String serverAfterValidation(String before, String url) {
        await(() -> {
            // Each poll runs the looper, so the steps that make and store a new user can run.
            shadowOf(getMainLooper()).idle();
            return !prefs.getString("active.user", "").equals(before);
        });
        // Polls without running the looper until something is posted, so the validation answer
        // stays queued while the server is switched.
        await(() -> !shadowOf(getMainLooper()).isIdle());
        System.setProperty("xqmessage.server", url);
        return prefs.getString("active.user", "");
    }

    /**
     * Unlike Host.until, the looper is not run here, so posted work stays queued; the loop polls
     * every 2 ms and fails after ten seconds.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first search for a TextView with exactly this text; visibility is not checked, so a
     * tip counts as gone only once its view leaves the tree.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
