package com.aldelix.xqmessage.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroupOverlay;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.keyboard.ui.panel.AuthCallback;
import app.keyboard.ui.panel.EncryptCallback;
import app.keyboard.ui.panel.LoginCallback;
import app.keyboard.ui.panel.ShowBusyStateTask;
import app.crypto.service.AccessTokenService;
import app.crypto.service.AuthorizeAliasService;
import app.crypto.service.EncryptService;
import app.crypto.service.KeyGenerationTask;
import app.crypto.service.ErrorForwarder;
import app.async.AsyncCall;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQInputKeyboardService;

import java.util.UUID;
import java.util.logging.Logger;

/**
 * Panel shown in an overlay while a request to the service runs.
 *   It shows a label for the current step. The requests report back through the
 *   LoginCallback, AuthCallback and EncryptCallback. After inflating, a ShowBusyStateTask
 *   is posted with a short delay.
 */

public class BusyPanel extends LinearLayout {

    // Logger
    public final Logger logger = Logger.getLogger(getClass().getName(), null);

    // Name field reference
    public TextView labelView;

    // The overlay that shows this panel
    public ViewGroupOverlay overlay;

    // Busy flag
    public boolean busy = false;

    // Pointer
    public XQInputKeyboardService keyboard;

    /** Get the reference to the keyboard service */
    public BusyPanel(Context context, AttributeSet attrs) {
        // keyboard stays null when the panel is inflated with another context. encryptContent,
        // authenticate and createAccount all dereference it.
        super(context, attrs);

        // Keep the keyboard service
        if (context instanceof XQInputKeyboardService) {
            keyboard = (XQInputKeyboardService) context;
        }

        // This case should not happen
        else {
            Log.w("com.aldelix", "Did not find correct context during construction");
        }
    }

    /** The overlay to add the panel to */
    public void setOverlay(ViewGroupOverlay overlay) {
        this.overlay = overlay;
    }

    /** Helper to dismiss the panel from the overlay */
    public void dismiss() {
        // Close the panel
        overlay.remove(this);
    }

    /** Shows a description of our current state */
    private void setLabel(int textResId) {
        // requestLayout lets a longer label be measured again.
        labelView.setText(textResId);
        labelView.invalidate();
        labelView.requestLayout();
    }

    /** Attach the views so that the layout inflator is finished */
    @Override
    public void onFinishInflate(){
        // The task goes through this view's message queue, so it runs on the main thread no sooner
        // than 300 ms after inflation.
        super.onFinishInflate();

        // Run the busy state task after a short delay
        postDelayed(new ShowBusyStateTask(this), 300);
    }

    /** Encrypt the current content, show a UI indicator */
    public void encryptContent() {
        // Show the current step
        setLabel(R.string.encrypting_content);

        // The content
        String content = keyboard.getFieldText();

        // Preferences
        SharedPreferences prefs = keyboard.accountStore.preferences;

        // Expiration setting
        Integer exp = prefs.getInt("default.exp", 72);

        // Delete on read setting
        boolean dor = prefs.getBoolean("default.dor", false);

        // Algorithm setting if one exists or the default
        String alg = prefs.getString("default.algo", "OTPv2");

        // Active user
        String user = prefs.getString("active.user", "");

        // Check user status login
        if (keyboard.apiConfig.hasSession(user)) {
            // This only logs. The encryption request below is sent whether or not the user is
            // logged in.
            logger.info(user+" is logged in!");
        }

        // Encryption service
        EncryptService service = new EncryptService(keyboard.apiConfig);

        // Callback for the result
        EncryptCallback encryptCallback = new EncryptCallback(this, user);

        // Task that encrypts the content
        KeyGenerationTask task = new KeyGenerationTask(
          service, user, encryptCallback, alg, null, content, exp, dor, null, null);

        // Create the task
        AsyncCall<Void> call = AsyncCall.create(task);

        // Pass the encrypt callback over to the result wrapper
        ErrorForwarder wrapper = new ErrorForwarder(encryptCallback);

        // Deliver the result on the main thread
        call.onError(AsyncCall.MAIN_THREAD, wrapper);
    }

    /** Validate the active account */
    public final void authenticate() {
        // When no user is stored, an empty string is validated. The result comes back through
        // AuthCallback together with the same name.
        setLabel(R.string.authenticating_user_account);

        // Access store
        SharedPreferences prefs = keyboard.accountStore.preferences;

        // Validate an existing account instead
        String user = prefs.getString("active.user", "");

        // Validate the account of the active user
        new AccessTokenService(keyboard.apiConfig)
          .validate(user, new AuthCallback(this, user));
    }

    /** Creates an account with a random name */
    public final void createAccount() {
        // The name is a random UUID plus the guest suffix. XQMessageActivity and SettingsPanel
        // treat names with this suffix as guests and offer login. LoginCallback receives the same
        // name.
        setLabel(R.string.creating_new_user_account);

        // Random account name
        String id = UUID.randomUUID().toString();

        // Suffix with the guest domain
        final String user = id+"@android.messenger.example";

        // Create a new account
        new AuthorizeAliasService(keyboard.apiConfig)
                .create(user, new LoginCallback(this, user));
    }
}
