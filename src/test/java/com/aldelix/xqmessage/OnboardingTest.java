/*
 * Drives the onboarding of XQMessageActivity under Robolectric and checks which screen it shows
 * after each step. The tests set the host's enabled input method list and default input method
 * through shadows and Settings.Secure. They then click, pause and resume, or change window focus,
 * and read the screen that sits first in root_content. The helpers start, click and show each run
 * the main looper for 500 ms through Host.run, so a screen's slide-in has ended before it is read.
 * Onboarding and account state lives in the app's own SharedPreferences, so it carries over from
 * one activity instance to the next within a test.
 */
package com.aldelix.xqmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.keyboard.data.api.UserPrefs;
import com.aldelix.android.common.SettingsChangeListener;
import com.aldelix.xqmessage.screens.*;
import ui.tooltip.SlideLayout;

/** The onboarding of XQMessageActivity; the enabled and default input methods are the host's, set through its shadows. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * A link on the site's own host, with a percent-encoded recipient, a b value and a=msg; the
     * encrypt screen accepts it, the decrypt screen shows it, and its data string must come back
     * unchanged on the view intent.
     */
    static final String LINK = "https://xqmessage.example/applink?to=ann%40mail.example&b=tok&a=msg";
    /**
     * The forward button's id; each screen is searched for it separately, so the same id reaches
     * whichever screen is showing.
     */
    static final int BUTTON = R.id.onboard_screen_button;

    /**
     * Replaced on every start(), so pause, resume and focus changes always go to the latest
     * activity.
     */
    ActivityController<XQMessageActivity> controller;
    XQMessageActivity activity;

    /**
     * Each call builds and sets up a new activity, so the first screen is chosen again for the
     * current keyboard and preference state; this is how a test sees the choice change without a
     * resume.
     */
    private View start() {
        controller = Robolectric.buildActivity(XQMessageActivity.class).setup();
        activity = controller.get();
        Host.run(500);
        return screen();
    }

    /**
     * The current screen is the first child of root_content; the tests compare its class to tell
     * which step is shown.
     */
    private View screen() {
        return ((ViewGroup) activity.findViewById(R.id.root_content)).getChildAt(0);
    }

    /**
     * The id is looked up in the current screen only, not in the whole activity.
     */
    private View click(int id) {
        screen().findViewById(id).performClick();
        Host.run(500);
        return screen();
    }

    /** Moves on to a screen the way the screens do. */
    private View show(int layout) {
        ((SlideLayout) screen()).inflateLayoutAnimated(layout);
        // Lets the animated inflate finish before the new screen is read back.
        Host.run(500);
        return screen();
    }

    /**
     * Makes the app's keyboard service the only enabled input method, or leaves none enabled; the
     * returned info's id is what makeDefault writes.
     */
    private static InputMethodInfo enableKeyboard(boolean enabled) {
        InputMethodInfo info = new InputMethodInfo("com.aldelix.xqmessage", XQInputKeyboardService.class.getName(), "XQ", null);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled ? List.of(info) : List.of());
        return info;
    }

    /**
     * Writing the keyboard's id as the secure default input method is what makes it count as
     * chosen, as opposed to merely enabled.
     */
    private static void makeDefault(InputMethodInfo info) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
    }

    /**
     * The app's own preference store, reached through the UserPrefs singleton, so the tests can
     * both read what onboarding stored and seed state for the next activity.
     */
    private static SharedPreferences prefs() {
        return UserPrefs.getInstance(RuntimeEnvironment.getApplication()).preferences;
    }

    /**
     * Nothing enabled gives the intro; enabling the keyboard and then pausing and resuming the
     * same activity keeps the intro, because the content is picked once.
     */
    @Test
    public void contentIsChosenOnceOnResume() {
        assertTrue(start() instanceof OnboardIntroScreen);
        InputMethodInfo info = enableKeyboard(true);
        controller.pause().resume();
        assertTrue(screen() instanceof OnboardIntroScreen);
        // A new activity sees the enabled but not default keyboard and starts at Onboard2Screen.
        assertTrue(start() instanceof Onboard2Screen);
        makeDefault(info);
        // With the keyboard also default, onboarding is complete: CongratsScreen shows and
        // onboarded.user is stored as true.
        assertTrue(start() instanceof CongratsScreen);
        assertTrue(prefs().getBoolean("onboarded.user", false));

        // Once onboarded, with no active user the login screen follows, and a stored user in the
        // guest domain counts as no sign-in; only another account reaches MainScreen.
        assertEquals(LoginScreen.class, start().getClass());
        prefs().edit().putString("active.user", "x@android.messenger.example").commit();
        assertEquals(LoginScreen.class, start().getClass());
        prefs().edit().putString("active.user", "ann@mail.example").commit();
        assertTrue(start() instanceof MainScreen);
    }

    @Test
    public void enablingTheKeyboardInSettingsLeadsToChoosingIt() throws Exception {
        // Three clicks lead from the intro through privacy to Onboard1Screen, whose button sends
        // the user to input method settings and starts the SettingsChangeListener service.
        start();
        assertTrue(click(BUTTON) instanceof OnboardPrivacyScreen);
        assertTrue(click(BUTTON) instanceof Onboard1Screen);
        click(BUTTON);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SettingsChangeListener.class.getName(), service.getComponent().getClassName());

        // The service waits on its worker thread until the keyboard is enabled, then opens the activity
        SettingsChangeListener listener = Robolectric.buildIntentService(SettingsChangeListener.class, service).create().get();
        // onHandleIntent blocks, so it runs on its own thread; daemon so a wait that never ends
        // cannot keep the test JVM alive.
        Thread worker = new Thread(() -> listener.onHandleIntent(service));
        worker.setDaemon(true);
        worker.start();
        Thread.sleep(300);
        // Still alive after 300 ms shows that it is waiting for the keyboard rather than returning
        // at once.
        assertTrue(worker.isAlive());
        enableKeyboard(true);
        // Enabling the keyboard releases the wait; join gives it up to five seconds to start the
        // activity and end.
        worker.join(5000);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(XQMessageActivity.class.getName(), opened.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a service rather
        // than from an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        controller.pause().resume();
        Host.run(500);
        // Unlike a plain resume, coming back from the settings trip moves the same activity on to
        // Onboard2Screen.
        assertTrue(screen() instanceof Onboard2Screen);
    }

    @Test
    public void keyboardNotEnabledOffersRetryOrSkip() {
        start();
        click(BUTTON);
        click(BUTTON);
        click(BUTTON);
        // Drains the settings intent from the third click, so the next check sees only the one
        // started by the dialog.
        shadowOf(activity).getNextStartedActivity();
        controller.pause().resume();
        // The keyboard is still not enabled on resume, so a dialog offers a retry as item 0 and a
        // skip as item 1.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        controller.pause().resume();
        // Each resume without the keyboard asks again with a new dialog, not the old one shown
        // twice.
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.run(500);
        assertTrue(screen() instanceof Onboard3Screen);
        // Skipping goes to Onboard3Screen without starting any activity, and its button leads on
        // to the encrypt practice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(click(BUTTON) instanceof OnboardEncryptScreen);
    }

    /** The picker opens on the button and closes: focus comes back to the activity. */
    private void pickAndClose(Onboard2Screen screen) {
        // The button must have opened the picker; losing and then regaining window focus is how
        // the screen learns that the picker closed.
        assertTrue(screen.pickerOpened);
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        Host.run(1000);
    }

    @Test
    public void choosingTheKeyboardInThePickerMovesOn() {
        InputMethodInfo info = enableKeyboard(true);
        Onboard2Screen screen = (Onboard2Screen) start();
        // The keyboard is already enabled, so the start is Onboard2Screen, and its button opens
        // the picker.
        click(BUTTON);
        // The keyboard becomes default while the picker is open, so on close the screen moves on
        // without asking.
        makeDefault(info);
        pickAndClose(screen);
        assertTrue(screen() instanceof OnboardEncryptScreen);
        // Shown dialogs accumulate for the whole test, so an empty list means nothing asked at any
        // point.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void closingThePickerWithoutTheKeyboardAsksOnceToRetryOrSkip() {
        enableKeyboard(true);
        Onboard2Screen screen = (Onboard2Screen) start();
        click(BUTTON);
        pickAndClose(screen);
        // Closing with the keyboard not default asks once; item 0 reopens the picker.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        controller.windowFocusChanged(true);
        Host.run(1000);
        // Try again: the picker is open again, and nothing asks while it is
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        pickAndClose(screen);
        // Shown dialogs accumulate, so a count of two means exactly one new question after the
        // second close; item 1 then skips to the encrypt practice.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.run(500);
        assertTrue(screen() instanceof OnboardEncryptScreen);
    }

    @Test
    public void encryptPracticeSavesTheLink() {
        enableKeyboard(true);
        start();
        // The encrypt practice screen is opened directly, without walking through the screens
        // before it.
        View screen = show(R.layout.onboard_encrypt_screen);
        EditText field = screen.findViewById(R.id.encrypted_text_field);
        View next = screen.findViewById(BUTTON);
        field.setText("https://elsewhere.example/applink?b=x");
        // A link on another host keeps the next button hidden and stores nothing.
        assertEquals(View.INVISIBLE, next.getVisibility());
        assertNull(prefs().getString("onboarded.encrypted", null));
        field.setText(LINK);
        assertEquals(View.VISIBLE, next.getVisibility());
        // The site's own link shows the button and is stored as onboarded.encrypted, which the
        // decrypt practice reads later.
        assertEquals(LINK, prefs().getString("onboarded.encrypted", null));
        assertTrue(click(BUTTON) instanceof OnboardDecryptScreen);

        show(R.layout.onboard_encrypt_screen);
        // Skip on the encrypt practice jumps straight to CongratsScreen, passing over the decrypt
        // practice.
        assertTrue(click(R.id.skip_button) instanceof CongratsScreen);
    }

    @Test
    public void decryptPracticeOpensTheLink() {
        enableKeyboard(true);
        start();
        // A stored link with no query is not shown; the screen falls back to the default_message
        // string.
        prefs().edit().putString("onboarded.encrypted", "https://xqmessage.example/applink").commit();
        View screen = show(R.layout.onboard_decrypt_screen);
        assertEquals(activity.getString(R.string.default_message), ((TextView) screen.findViewById(R.id.decrypted_text_content)).getText().toString());
        assertTrue(click(R.id.skip_button) instanceof CongratsScreen);

        prefs().edit().putString("onboarded.encrypted", LINK).commit();
        OnboardDecryptScreen decrypt = (OnboardDecryptScreen) show(R.layout.onboard_decrypt_screen);
        // A full link is shown as the content, with its tooltip under the same parent and the
        // action button hidden until the link has been opened.
        assertEquals(LINK, decrypt.contentView.getText().toString());
        View tip = decrypt.toolTip.textView;
        assertSame(decrypt.contentView.getParent(), tip.getParent());
        assertEquals(View.INVISIBLE, decrypt.actionButton.getVisibility());

        decrypt.contentView.performClick();
        // Tapping the content starts a view intent on the stored link, which the package manager
        // resolves to XQBackgroundActivity.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(LINK, view.getDataString());
        assertEquals(XQBackgroundActivity.class.getName(), activity.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(XQBackgroundActivity.class, view).create().get().finish();
        // Finishing that activity is what the screen waits for: after 1200 ms the tooltip is
        // detached and the button shows at full opacity.
        Host.run(1200);
        assertNull(tip.getParent());
        assertEquals(View.VISIBLE, decrypt.actionButton.getVisibility());
        assertEquals(1f, decrypt.actionButton.getAlpha(), 0f);
        assertTrue(click(BUTTON) instanceof CongratsScreen);
    }
}
