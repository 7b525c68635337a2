/*
 * An input method service that owns the on-screen keyboard view and the shared state its keys read
 * and change: mode, shift, held shift and alt layer. onCreateInputView builds an empty
 * XQKeyboardView, and the first onWindowShown after it fills the view with the key layout. Each
 * showing resets the keyboard to unshifted Letters mode. setShifted and setKeyboardMode store the
 * new state, then make each key in keys redraw itself through updateForMode. The first showing
 * also writes default preference values and sets up an API client. Text leaves through commitText
 * and getFieldText on the current input connection.
 */
package com.aldelix.xqmessage;

import androidx.appcompat.widget.AppCompatButton;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import app.util.Util;
import app.crypto.sdk.api.Client;
import app.keyboard.data.api.UserPrefs;
import app.keyboard.ui.KeyboardMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

public class XQInputKeyboardService extends InputMethodService implements View.OnClickListener, View.OnKeyListener {
    public final Logger logger = Logger.getLogger(getClass().getName(), null);
    public XQKeyboardView keyboardView = null;
    public UserPrefs accountStore = null;
    public Client apiConfig = null;
    public boolean showHints = true;
    /**
     * True only while the shift key is physically down; it stops a letter from clearing shift.
     */
    public boolean shiftHeld = false;
    public KeyboardMode keyboardMode = KeyboardMode.Letters;
    public boolean shifted = false;
    public boolean initialized = false;
    public boolean layoutInflated = false;
    /**
     * Chooses between the alt and alt-shift texts in Numerical mode.
     */
    public boolean altLayer = false;
    /**
     * setKeyboardMode casts each entry that is not a KeyboardKey to ClickableSpace, so this list
     * may hold only these two types.
     */
    public ArrayList<AppCompatButton> keys = new ArrayList<>();
    public LaunchPurpose inputPurpose = LaunchPurpose.NONE_SPECIFIED;
    public String notificationTag = "XQ_SIMPLE_NOTIFICATION";

    public enum LaunchPurpose {
        NONE_SPECIFIED,
        LOGIN_ACCOUNT,
        CREATE_ACCOUNT,
        ENCRYPT_CONTENT,
        LOGIN_AND_ENCRYPT
    }

    public void postToMainThread(Runnable job) {
        // A new Handler on the main looper is created for each call; the job runs later on the UI
        // thread, not inline.
        new Handler(getMainLooper()).post(job);
    }

    public void commitText(String text) {
        // A cursor position of 1 places the cursor just after the committed text.
        getCurrentInputConnection().commitText(text, 1);
    }

    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        Iterator<AppCompatButton> it = this.keys.iterator();
        while (it.hasNext()) {
            AppCompatButton key = it.next();
            if (key instanceof KeyboardKey) {
                KeyboardKey k = (KeyboardKey) key;
                // Keys re-read shifted inside updateForMode, so the field must be stored before
                // this loop.
                k.updateForMode(this.keyboardMode);
            }
        }
    }

    public void removeLastView() {
        int childCount = this.keyboardView.getChildCount();
        // The first child is never removed; for example, with three children only the one at index
        // 2 goes.
        if (childCount > 1) {
            View child = this.keyboardView.getChildAt(childCount - 1);
            if (child != null) {
                this.keyboardView.removeView(child);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }

    @Override // android.inputmethodservice.InputMethodService
    public void onWindowShown() {
        super.onWindowShown();
        updateInputViewShown();
        // Each showing starts unshifted in Letters mode with the alt layer off, whatever state the
        // keyboard was left in.
        this.shiftHeld = false;
        this.keyboardMode = KeyboardMode.Letters;
        this.shifted = false;
        this.altLayer = false;
        if (!this.initialized) {
            this.initialized = true;
            this.accountStore = UserPrefs.getInstance(this);
            if (this.accountStore != null) {
                // Defaults are written only when absent, so values the user already saved are
                // kept; apply writes them asynchronously.
                if (!this.accountStore.preferences.contains("default.exp")) {
                    this.accountStore.preferences.edit().putInt("default.exp", 72).apply();
                }
                if (!this.accountStore.preferences.contains("default.dor")) {
                    this.accountStore.preferences.edit().putBoolean("default.dor", false).apply();
                }
                if (!this.accountStore.preferences.contains("default.algo")) {
                    Util.saveString(this.accountStore.preferences, "default.algo", "OTPv2");
                }
            }
            if (this.apiConfig == null) {
                this.apiConfig = new Client();
                this.apiConfig.initialize("", "");
                this.apiConfig.apiKey = getResources().getString(R.string.api_key);
                this.apiConfig.dashboardKey = getResources().getString(R.string.dashboard_key);
            }
        }
        if (!this.layoutInflated) {
            // The layout is inflated into the current keyboardView only once per view;
            // onCreateInputView clears the flag when it builds a new one.
            getLayoutInflater().inflate(R.layout.home_kb, this.keyboardView);
            this.layoutInflated = true;
        } else {
            Iterator<AppCompatButton> it = this.keys.iterator();
            while (it.hasNext()) {
                AppCompatButton key = it.next();
                if (key instanceof KeyboardKey) {
                    KeyboardKey k = (KeyboardKey) key;
                    k.updateForMode(this.keyboardMode);
                    if (k.backspaceKey) {
                        k.invalidate();
                    }
                    // Cancels auto-repeat and clears the pressed state, so a key held when the
                    // window hid does not keep typing or look pressed.
                    k.removeCallbacks(k.repeatRunnable);
                    k.setPressed(false);
                } else if (key.getVisibility() != View.VISIBLE) {
                    // Spaces that a non-letter mode hid show again in Letters mode
                    key.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override // android.inputmethodservice.InputMethodService
    public void onWindowHidden() {
        super.onWindowHidden();
    }

    @Override // android.inputmethodservice.InputMethodService
    public View onCreateInputView() {
        // The new view is empty, so the next onWindowShown must inflate the key layout into it.
        this.layoutInflated = false;
        this.keyboardView = (XQKeyboardView) View.inflate(this, R.layout.keyboard, null);
        // Gives the view a link back to this service.
        this.keyboardView.inputService = this;
        return this.keyboardView;
    }

    public void setKeyboardMode(final KeyboardMode mode) {
        this.keyboardMode = mode;
        Iterator<AppCompatButton> it = this.keys.iterator();
        while (it.hasNext()) {
            AppCompatButton key = it.next();
            if (key instanceof KeyboardKey) {
                KeyboardKey k = (KeyboardKey) key;
                k.updateForMode(mode);
            } else {
                ClickableSpace space = (ClickableSpace) key;
                // Spaces show only in Letters mode and are removed from layout in every other
                // mode; visibility is set only when it differs.
                if (mode == KeyboardMode.Letters) {
                    if (space.getVisibility() != View.VISIBLE) {
                        space.setVisibility(View.VISIBLE);
                    }
                } else if (space.getVisibility() != View.GONE) {
                    space.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override // android.inputmethodservice.AbstractInputMethodService, android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Never consumes the key event, so it continues to other handlers.
        return false;
    }

    public String getFieldText() {
        ExtractedTextRequest request = new ExtractedTextRequest();
        // The token identifies this request in later updates that the editor sends.
        request.token = 0;
        // Line and character limits are hints to the editor.
        request.flags = InputConnection.GET_TEXT_WITH_STYLES;
        request.hintMaxLines = 10;
        request.hintMaxChars = 10000;
        InputConnection connection = getCurrentInputConnection();
        // The monitor flag asks the editor to keep reporting changes to the extracted text.
        ExtractedText extracted = connection == null ? null : connection.getExtractedText(request, InputConnection.GET_EXTRACTED_TEXT_MONITOR);
        // Without an input connection, or from an editor that gives no text, the field counts as empty
        return extracted == null ? "" : extracted.text.toString();
    }
}
