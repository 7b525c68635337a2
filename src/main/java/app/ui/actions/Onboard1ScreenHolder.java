/*
 * Holds a reference to the first onboarding screen.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.Onboard1Screen;

public final class Onboard1ScreenHolder {
    public final Onboard1Screen screen;

    public Onboard1ScreenHolder(Onboard1Screen screen) {
        this.screen = screen;
    }
}
