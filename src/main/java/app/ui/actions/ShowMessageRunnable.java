/*
 * Runnable that, when run, animates its wait screen to the message layout, with no state or checks
 * of its own.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.WaitScreen;

public final class ShowMessageRunnable implements Runnable {
    public final WaitScreen screen;

    public ShowMessageRunnable(WaitScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.inflateLayoutAnimated(R.layout.message_screen);
    }
}
