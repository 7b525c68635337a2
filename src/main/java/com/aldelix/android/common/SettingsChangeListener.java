package com.aldelix.android.common;

import android.app.IntentService;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.aldelix.xqmessage.XQMessageActivity;

/**
 * Polls on the IntentService worker thread until this package's keyboard is enabled, then opens
 * XQMessageActivity.
 */
public class SettingsChangeListener extends IntentService {
    public SettingsChangeListener() {
        super("SettingsChangeListener");
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        // If no input method manager is available, the intent ends without starting anything.
        if (((InputMethodManager) getSystemService("input_method")) != null) {
            boolean keyboardEnabled = false;
            // Wait until the keyboard has been enabled in the system settings.
            do {
                InputMethodManager imm2 = (InputMethodManager) getSystemService("input_method");
                if (imm2 != null) {
                    for (InputMethodInfo inputMethod : imm2.getEnabledInputMethodList()) {
                        if (inputMethod.getPackageName().equals("com.aldelix.xqmessage")) {
                            keyboardEnabled = true;
                        }
                    }
                }
            } while (!keyboardEnabled);
            Intent xqMessageIntent = new Intent(this, XQMessageActivity.class);
            // FLAG_ACTIVITY_NEW_TASK, required when starting an activity from a service context.
            xqMessageIntent.setFlags(268435456);
            startActivity(xqMessageIntent);
        }
    }
}
