/*
 * Result callback for the decrypt onboarding screen that dismisses its tooltip and reveals the
 * action button.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.screens.OnboardDecryptScreen;

import app.text.callback.ResultCallback;
import ui.tooltip.Tooltip;

public final class OnboardDecryptConsumer implements ResultCallback {
    public final OnboardDecryptScreen screen;

    public OnboardDecryptConsumer(OnboardDecryptScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object arg) {
        Tooltip tooltip = screen.toolTip;
        // The tooltip may be absent; dismissal is skipped then.
        if (tooltip != null) {
            tooltip.dismiss();
        }
        // Fade the button in the first time
        if (screen.actionButton.getVisibility() == View.INVISIBLE) {
            // The alpha is set to zero before the view becomes visible, so the button fades in
            // instead of appearing at once; later calls skip this because the button is then
            // visible.
            screen.actionButton.setAlpha(0.0F);
            screen.actionButton.setVisibility(View.VISIBLE);
            screen.actionButton.animate().alpha(1.0F).setDuration(1000L).start();
        }
    }
}
