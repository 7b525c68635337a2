package app.ui.actions;

import android.provider.Settings;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.Onboard2Screen;

public final class CheckInputMethodTask implements Runnable {
    public final Onboard2Screen screen;

    public CheckInputMethodTask(Onboard2Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.pickerOpened = false;
        String inputMethod = Settings.Secure.getString(screen.activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // Move on once the app's keyboard is the default input method, else ask whether to try again
        if (inputMethod != null && inputMethod.startsWith("com.aldelix.xqmessage")) {
            screen.inflateLayoutAnimated(R.layout.onboard_encrypt_screen);
        } else {
            screen.post(new KeyboardSwitchDialogRunnable(screen));
        }
    }
}
