package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.screens.OnboardDecryptScreen;

import ui.tooltip.Tooltip;

/**
 * Dismisses any open tooltip and reveals the next button; the accepted argument is ignored.
 */
public final class OnboardDecryptConsumer implements d.a.c.b_2 {
    public final OnboardDecryptScreen screen;

    public OnboardDecryptConsumer(OnboardDecryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object arg) {
        Tooltip tooltip = screen.tooltip;
        if (tooltip != null) {
            tooltip.dismiss();
        }
        // Fade the button in the first time
        if (screen.nextButton.getVisibility() == View.INVISIBLE) {
            screen.nextButton.setAlpha(0.0F);
            screen.nextButton.setVisibility(View.VISIBLE);
            screen.nextButton.animate().alpha(1.0F).setDuration(1000L).start();
        }
    }
}
