/*
 * Shows a titled alert dialog with two choices, and an Onboard2DialogListener bound to the same
 * screen handles the selection.
 */
package app.ui.actions;

import android.app.AlertDialog;

import com.aldelix.xqmessage.screens.Onboard2Screen;

public final class KeyboardSwitchDialogRunnable implements Runnable {
    public final Onboard2Screen screen;

    public KeyboardSwitchDialogRunnable(Onboard2Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        // The array order sets the index the listener receives: 0 for "Try again", 1 for "Skip
        // setup for now".
        final String[] items = new String[]{"Try again", "Skip setup for now"};
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);
        builder.setTitle("You did not switch to the Veltra keyboard!");
        builder.setItems(items, new Onboard2DialogListener(screen));
        builder.show();
    }
}
