/*
 * On a click, repeats Tooltip.dismiss step by step: it cancels the bob and fades out the text,
 * which reports to the tooltip, and the arrow. The tooltip must come from Tooltip.show.
 */
package ui.tooltip;

import android.view.View;

/**
 * Touch and kill tooltip listener.<br/>
 * <p/>
 * Click and the tooltip dies.<br/>
 */
public final class TooltipDismissListener implements View.OnClickListener {

    private final Tooltip tooltip;

    @Override
    public final void onClick(View it) {

        Tooltip tool = this.tooltip;

        tool.animation.cancel();

        tool.textView.animate().alpha(0.0F).setDuration(305L).setListener(tool).start();

        tool.arrowView.animate().alpha(0.0F).setDuration(300L).start();
    }

    public TooltipDismissListener(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
