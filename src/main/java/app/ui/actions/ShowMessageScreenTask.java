/*
 * Replaces the wait screen with the message layout.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.WaitScreen;

public final class ShowMessageScreenTask implements Runnable {
    public final WaitScreen screen;

    public ShowMessageScreenTask(WaitScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.inflateLayoutAnimated(R.layout.message_screen);
    }
}
