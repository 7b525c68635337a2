/*
 * When run, gives the key a keyboard-tap haptic pulse, marks it latched and shows its outputText
 * as its label.
 */
package app.keyboard.ui;

import android.view.HapticFeedbackConstants;

import com.aldelix.xqmessage.KeyboardKey;

public final class KeyFeedbackTask implements Runnable {

    public final KeyboardKey key;

    public KeyFeedbackTask(KeyboardKey key) {

        this.key = key;

    }

    public void run() {

        key.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);

        key.latched = true;
        key.setText(key.outputText);

    }

}
