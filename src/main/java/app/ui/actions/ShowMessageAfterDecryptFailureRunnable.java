/*
 * Runnable that DecryptRunnable posts to the UI thread after a failed result; it animates the wait
 * screen to the message layout.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.WaitScreen;

public final class ShowMessageAfterDecryptFailureRunnable implements Runnable {
    public final WaitScreen screen;

    public ShowMessageAfterDecryptFailureRunnable(WaitScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.inflateLayoutAnimated(R.layout.message_screen);
    }
}
