/*
 * Opens the input method picker from the second onboarding screen's button.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.Onboard2Screen;

public final class Onboard2ButtonTask implements Runnable {
    public final Onboard2Screen screen;

    public Onboard2ButtonTask(Onboard2Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.showInputPicker(screen.findViewById(R.id.onboard_screen_button));
    }
}
