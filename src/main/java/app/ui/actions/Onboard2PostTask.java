/*
 * Moves the keyboard check onto the activity's UI thread.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.Onboard2Screen;

public final class Onboard2PostTask implements Runnable {
    public final Onboard2Screen screen;

    public Onboard2PostTask(Onboard2Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.activity.runOnUiThread(new CheckInputMethodTask(screen));
    }
}
