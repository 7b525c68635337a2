/*
 * Opens message links in XQBackgroundActivity and checks what its screens show. The links are
 * real: the sender's path runs through the crypto SDK with its own Client against the shared API
 * server from Host.server(). The test then builds the applink URL itself from the response payload
 * and opens it as a view intent. signIn copies that Client's session into the app's preferences,
 * so the activity reads as the sender; clearing the preferences makes it read anonymously. Each
 * open waits on the main looper until the message content is on screen, then reads TextViews and
 * visibilities by id.
 */
package com.aldelix.xqmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.service.AuthorizeAliasService;
import app.crypto.service.EncryptKeyHandler;
import app.crypto.service.EncryptService;
import app.crypto.service.KeyGenerationTask;
import app.keyboard.data.api.UserPrefs;
import com.aldelix.xqmessage.screens.WaitScreen;

/** The link jobs of XQBackgroundActivity against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class XQBackgroundActivityTest {

    /**
     * The sender's client: it holds the sessions that AuthorizeAliasService creates and the
     * encryption services by name, and JUnit makes a fresh one for each test.
     */
    private final Client keyboard = new Client();
    /**
     * The same preference store the activity reads, so the tests can set or clear the active
     * account.
     */
    private final SharedPreferences prefs = UserPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences;

    /**
     * Turns a callback call into a blocking one: the call gets a future to complete from its
     * callback, and get waits up to ten seconds before throwing TimeoutException.
     */
    private static <T> T answer(Consumer<CompletableFuture<T>> call) throws Exception {
        CompletableFuture<T> answer = new CompletableFuture<>();
        call.accept(answer);
        return answer.get(10, TimeUnit.SECONDS);
    }

    /** The keyboard's encrypt path for the sender. */
    private String link(String user, String alg, String text, int hours, boolean dor) throws Exception {
        // Runs KeyGenerationTask on this thread, and completes the future with its ApiResponse.
        return link(user, f -> new KeyGenerationTask(new EncryptService(keyboard), user, f::complete, alg, null, text, hours, dor, null, null).run());
    }

    /** The link of the packet that the call sends for the sender (an account made as BusyPanel makes one), as EncryptResultTask builds it. */
    private String link(String user, Consumer<CompletableFuture<ApiResponse>> send) throws Exception {
        // Starts the server and points the app's client at it before any request.
        Host.server();
        // An account is made only when this client has no session for the user yet, so several
        // links from the same sender share one session.
        if (!keyboard.hasSession(user)) answer(f -> new AuthorizeAliasService(keyboard).create(user, f::complete));
        ApiResponse r = answer(send);
        // The slug is the payload's token followed by its data bytes, wrapped in the start and end
        // markers.
        String slug = "[XQ MSG START]\n" + r.payload.getString("token", "") + new String((byte[]) r.payload.get("data")) + "\n[XQ MSG END]";
        StringBuilder url = new StringBuilder(RuntimeEnvironment.getApplication().getString(R.string.site_prefix)
                + "applink?to=" + Uri.encode(Base64.encodeToString((user + ",xq.public").getBytes(), Base64.NO_WRAP)));
        // The lookbehind on \G splits after every 250 characters; a 600-character base 64 slug
        // gives segments of 250, 250 and 100.
        String[] segments = Base64.encodeToString(slug.getBytes(), Base64.NO_WRAP).split("(?<=\\G.{250})");
        // The first segment goes in as b and the rest as b1, b2 and so on, each URI-encoded.
        for (int i = 0; i < segments.length; i++) url.append(i == 0 ? "&b=" : "&b" + i + "=").append(Uri.encode(segments[i]));
        return url.append("&a=msg").toString();
    }

    /** Stores the keyboard's session of the user as the app's active account. */
    private void signIn(String user) {
        // apply updates the in-memory preferences at once, so an activity opened right after sees
        // the account.
        prefs.edit().putString("active.user", user).putString("active.user.access_token", keyboard.find(user).accessToken).apply();
    }

    private static XQBackgroundActivity open(Intent intent) {
        // setup takes the activity through create, start and resume before the wait for its
        // message content.
        XQBackgroundActivity activity = Robolectric.buildActivity(XQBackgroundActivity.class, intent).setup().get();
        await(activity, R.id.message_screen_content);
        return activity;
    }

    private static XQBackgroundActivity open(String link) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Runs the main looper until the view is on screen, then through its screen's slide-in. */
    private static void await(Activity activity, int id) {
        Host.until(() -> {
            View v = activity.findViewById(id);
            return v != null && v.isShown();
        });
        Host.run(500);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensOtpV2LinkForItsSenderAndAesLinkAnonymously() throws Exception {
        String typed = "Sum: 40+25=65, ask for item %41 at desk 3\nCafé à 8";
        // The typed part holds +, %, a newline and accented letters; the 120 repeats make the slug
        // long enough to need a third b segment.
        String text = typed + " " + "ok ".repeat(120);
        String sender = "alice@example.com";
        String link = link(sender, "OTPv2", text, 72, false);
        assertTrue(link.contains("&b2="));
        signIn(sender);
        XQBackgroundActivity a = open(link);
        // The content view wraps the message in a blank line on each side.
        assertEquals("\n\n" + text + "\n\n", text(a, R.id.message_screen_content));
        assertTrue(text(a, R.id.message_screen_expiration), text(a, R.id.message_screen_expiration)
                .matches("Expires [A-Z][a-z]{2} \\d{1,2}(st|nd|rd|th) at \\d\\d:\\d\\d[AP]M"));
        assertEquals(sender, text(a, R.id.message_screen_title));
        // Revoke is offered because the signed-in reader is the sender.
        assertEquals(View.VISIBLE, visibility(a, R.id.message_screen_revoke));
        WaitScreen wait = new WaitScreen(a, null);
        // ordinalOf is checked on a WaitScreen made only for it: 11, 12 and 13 take th although
        // they end in 1, 2 and 3.
        assertEquals("1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 23rd 31st",
                String.join(" ", wait.ordinalOf(1), wait.ordinalOf(2), wait.ordinalOf(3), wait.ordinalOf(4), wait.ordinalOf(11),
                        wait.ordinalOf(12), wait.ordinalOf(13), wait.ordinalOf(21), wait.ordinalOf(22), wait.ordinalOf(23), wait.ordinalOf(31)));

        // No account stored: an anonymous one is made and kept; the guest's message is not the reader's to revoke.
        prefs.edit().clear().apply();
        a = open(link(UUID.randomUUID() + "@android.messenger.example", "AES", typed, 72, false));
        assertEquals("\n\n" + typed + "\n\n", text(a, R.id.message_screen_content));
        assertEquals("Guest", text(a, R.id.message_screen_title));
        assertEquals(View.GONE, visibility(a, R.id.message_screen_revoke));
        // The anonymous account made on opening is stored as active.user and has a session in the
        // activity's apiConfig.
        assertTrue(prefs.getString("active.user", "").endsWith("@android.app.example"));
        assertTrue(a.apiConfig.hasSession(prefs.getString("active.user", "")));
    }

    @Test
    public void brokenExpiredAndReadLinksShowWhyAndNoDataCloses() throws Exception {
        // A one-hour link with dor set, so it can be read only once.
        String link = link("bob@example.com", "OTPv2", "once", 1, true);
        for (int cut : new int[] {19, 20}) { // 16 characters of base 64 (too short), 17 (not base 64)
            XQBackgroundActivity a = open(link.substring(0, link.indexOf("&b=") + cut));
            assertEquals("\n\nFailed to decode the message. The content is either incomplete or corrupt.\n\n", text(a, R.id.message_screen_content));
            // A message that fails to decode hides the settings button.
            assertEquals(View.INVISIBLE, visibility(a, R.id.message_screen_settings));
        }
        // No recipients, or recipients cut short: the screen shows why all the same
        String cut = link.substring(0, link.indexOf("&b=") + 19);
        for (String broken : new String[] {cut.replaceFirst("to=[^&]*&", ""), cut.replaceFirst("to=[^&]*", "to=YWxpY")}) {
            assertEquals("\n\nFailed to decode the message. The content is either incomplete or corrupt.\n\n", text(open(broken), R.id.message_screen_content));
        }

        // The first open reads the intact link; the second finds it already read.
        assertEquals("\n\nonce\n\n", text(open(link), R.id.message_screen_content));
        assertEquals("\n\nThis message has already been read.\n\n", text(open(link), R.id.message_screen_content));

        link = link("bob@example.com", "OTPv2", "later", 1, false);
        // Advancing the server by 3601, one past the 3600 seconds of the link's hour, makes the
        // second link expired.
        Host.server().advance(3601);
        XQBackgroundActivity a = open(link);
        assertEquals("\n\nThis message has expired.\n\n", text(a, R.id.message_screen_content));
        assertEquals("Message Expired", text(a, R.id.message_screen_expiration));

        // A view intent with no data finishes the activity during setup.
        assertTrue(Robolectric.buildActivity(XQBackgroundActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get().isFinishing());
    }

    @Test
    public void settingsShowStatsAndPasswordReopensUnderIt() throws Exception {
        byte[] hash = Client.messageDigest.digest("pw".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // & 0xFF widens each byte to 0..255, so it formats as exactly two hex digits, -1 as ff.
        for (byte b : hash) hex.append(String.format("%02x", b & 0xFF));
        // AES-encrypts the text under the hex digest of the password, so the message opens only
        // once that password is given.
        String locked = new String(XQBackgroundActivityTest.<byte[]>answer(f -> keyboard.services.get("AES").encrypt("the plan", hex.toString(), (data, key) -> f.complete(data))));
        String sender = "carol@example.com";
        // Sent by another client: the locked text goes to the provider as it is, not URL-encoded as the keyboard's text
        String link = link(sender, f -> keyboard.services.get("OTPv2").encrypt(locked, "ab".repeat(32),
                new EncryptKeyHandler(new EncryptService(keyboard), "OTPv2", f::complete, null, locked, sender, 72, false, null)));
        signIn(sender);
        XQBackgroundActivity a = open(link);
        // Kept to compare with the expiry the settings screen shows.
        String expires = text(a, R.id.message_screen_expiration);

        click(a, R.id.message_screen_settings);
        await(a, R.id.settings_views_content);
        // The alerts line reads Checking... until its answer arrives.
        Host.until(() -> !text(a, R.id.settings_alerts_content).equals("Checking..."));
        // This open is the link's only view so far.
        assertEquals("1 View", text(a, R.id.settings_views_content));
        assertEquals("No issues", text(a, R.id.settings_alerts_content));
        assertEquals("Not set", text(a, R.id.settings_pwd_content));
        assertEquals(expires, text(a, R.id.settings_expires_text));
        click(a, R.id.onboard_screen_button);
        String opened = shadowOf(a).getNextStartedActivity().getDataString();
        // The button opens the management site with the sender's access token and a path into
        // communications.
        assertTrue(opened, opened.startsWith("https://manage.xqmessage.example/login/code?request=sub&access_token="
                + keyboard.find(sender).accessToken + "&path=..%2Fcommunications%2F"));

        click(a, R.id.settings_show_pwd);
        await(a, R.id.password_screen_pwd);
        ((TextView) a.findViewById(R.id.password_screen_pwd)).setText("pw");
        click(a, R.id.password_screen_back);
        await(a, R.id.settings_pwd_content);
        // The password is masked on the settings screen, and the views count is reloaded after the
        // return.
        assertEquals("##", text(a, R.id.settings_pwd_content));
        Host.until(() -> text(a, R.id.settings_views_content).equals("1 View"));

        // The settings screen's back button shares this id; with the password set, the message
        // screen now shows the unlocked text.
        click(a, R.id.password_screen_back);
        await(a, R.id.message_screen_content);
        assertEquals("\n\nthe plan\n\n", text(a, R.id.message_screen_content));
    }

    @Test
    public void senderRevokesMessage() throws Exception {
        String sender = "dave@example.com";
        String link = link(sender, "OTPv2", "take it back", 72, false);
        signIn(sender);
        XQBackgroundActivity a = open(link);
        click(a, R.id.message_screen_revoke);
        await(a, R.id.revoke_screen_back);
        click(a, R.id.revoke_screen_back);
        await(a, R.id.message_screen_revoke);
        click(a, R.id.message_screen_revoke);
        await(a, R.id.revoke_screen_confirm);
        // Emptying the activity's sessions makes the confirm fail: an error toast, then back to
        // the message.
        a.apiConfig.sessions.clear();
        click(a, R.id.revoke_screen_confirm);
        assertEquals("Error: No user found", ShadowToast.getTextOfLatestToast());
        await(a, R.id.message_screen_content);

        // A freshly opened activity revokes the message; it finishes with a toast, and any later
        // open shows it revoked.
        XQBackgroundActivity b = open(link);
        click(b, R.id.message_screen_revoke);
        await(b, R.id.revoke_screen_confirm);
        click(b, R.id.revoke_screen_confirm);
        Host.until(b::isFinishing);
        assertEquals("Message Revoked.", ShadowToast.getTextOfLatestToast());
        assertEquals("\n\nThis message has been revoked.\n\n", text(open(link), R.id.message_screen_content));
    }

    @Test
    public void closingHandsTheResultToTheOnboardDecryptScreen() throws Exception {
        String link = link("erin@example.com", "OTPv2", "practice", 72, false);
        // The decrypt practice reads its link from onboarded.encrypted.
        prefs.edit().putString("onboarded.encrypted", link).apply();
        XQMessageActivity main = Robolectric.buildActivity(XQMessageActivity.class).setup().get();
        LinearLayout content = main.findViewById(R.id.root_content);
        // The decrypt practice screen is put in place of the main activity's content directly.
        content.removeAllViews();
        View.inflate(main, R.layout.onboard_decrypt_screen, content);
        await(main, R.id.decrypted_text_content);
        // The onboarding button stays hidden until the link has been opened and closed.
        assertEquals(View.INVISIBLE, visibility(main, R.id.onboard_screen_button));
        click(main, R.id.decrypted_text_content);
        // The view intent the practice started is opened as a real XQBackgroundActivity.
        XQBackgroundActivity a = open(shadowOf(main).getNextStartedActivity());
        click(a, R.id.message_screen_back);
        assertTrue(a.isFinishing());
        // Going back from the message finishes it and hands the result to the practice screen,
        // which shows its button.
        assertEquals(View.VISIBLE, visibility(main, R.id.onboard_screen_button));
        click(main, R.id.onboard_screen_button);
    }
}
