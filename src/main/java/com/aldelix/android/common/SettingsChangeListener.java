/*
 * Runs one intent at a time on an IntentService worker thread, polling the system's enabled input
 * methods until one from the com.aldelix.xqmessage package appears. Once it appears, the service
 * opens XQMessageActivity. If the input method service cannot be obtained, the intent is dropped
 * and nothing is opened.
 */
package com.aldelix.android.common;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.aldelix.xqmessage.XQMessageActivity;

public class SettingsChangeListener extends IntentService {
    public SettingsChangeListener() {
        super("SettingsChangeListener");
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        if (getSystemService(Context.INPUT_METHOD_SERVICE) != null) {
            // The loop fetches the list again on each pass, with no pause between passes. It ends
            // only once a match is found, so this worker thread stays busy until then.
            boolean keyboardEnabled = false;
            // Wait until the keyboard has been enabled in the system settings.
            do {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    for (InputMethodInfo inputMethod : imm.getEnabledInputMethodList()) {
                        if (inputMethod.getPackageName().equals("com.aldelix.xqmessage")) {
                            keyboardEnabled = true;
                        }
                    }
                }
            } while (!keyboardEnabled);
            Intent xqMessageIntent = new Intent(this, XQMessageActivity.class);
            // A Service has no activity task of its own, so Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
            xqMessageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(xqMessageIntent);
        }
    }
}
