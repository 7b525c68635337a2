/*
 * Shows a tooltip beside an anchor view and later removes it. show builds a button holding the
 * message and a small arrow view. It constrains both to the anchor's id inside the anchor's
 * parent, which must be a ConstraintLayout, fades them in and starts one shared, endlessly
 * reversing nudge animation. dismiss, or a click on the text through TooltipDismissListener,
 * cancels the nudge and fades both out; this object listens to the text fade and removes both
 * views when it ends. The fields are filled only by show, so dismiss and onAnimationEnd need an
 * instance that came from it.
 */
package ui.tooltip;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.aldelix.xqmessage.R;

/**
 * Create a tool tip given a location.<br/>
 */
public class Tooltip implements Animator.AnimatorListener {

    /**
     * The first word picks the side of the anchor and the second the horizontal edge to align
     * with; Left and Right sit beside the anchor, centred vertically.
     */
    public enum Placement {
        TopRight,
        BottomRight,
        TopCenter,
        BottomCenter,
        TopLeft,
        BottomLeft,
        Left,
        Right,
    }

    /**
     * Default padding.
     **/
    public static int DEFAULT_PADDING = 40;

    public View textView = null;

    public View arrowView = null;

    public TranslateAnimation animation = null;

    public ConstraintLayout parentLayout = null;

    /**
     * Show a tool tip at a specific location of a view.<br/>
     *
     * @param context   The activity receiving the tooltip.
     * @param message   Text to display on the tooltip.
     * @param view      The view to attach to.
     * @param maxLength The maximum width of the tooltip text, 0 for a default.
     * @param placement Where the tooltip goes relative to the view.
     * @return A tooltip. Used to dismiss.
     **/
    public static Tooltip show(Context context, String message, View view, int maxLength, Placement
            placement) {

        Tooltip tooltip = new Tooltip();

        // Check the length.
        if (0 == maxLength) {
            // Integer division comes first: a 1080 px wide screen gives 1080 / 3 = 360, doubled to
            // 720 px.
            maxLength = 2 * (Resources.getSystem().getDisplayMetrics().widthPixels / 3);
        }
        // Reached only when widthPixels is below 3, since the division then rounds down to 0.
        if (0 == maxLength) {
            maxLength = 600;
        }

        // Initialise.
        int viewId = view.getId();
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each of the eight placements has a case that fills this before it is used below.
        ConstraintLayout.LayoutParams arrowParams = null;

        // Create the text.
        AppCompatButton textView = new AppCompatButton(context, null);

        // Set text.
        textView.setText(message);
        textView.setTextColor(context.getColor(R.color.white));
        textView.setBackgroundDrawable(context.getDrawable(R
                .drawable.tooltip_background));
        textView.setGravity(Gravity.CENTER);

        // Padding.
        textView.setPadding(DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING, DEFAULT_PADDING);
        // Width is in pixels; longer messages wrap within this cap.
        textView.setMaxWidth(maxLength);

        // Set the elevation.
        textView.setElevation(30);
        textView.setAllCaps(false);

        // Placement.
        View arrowView = new View(context);
        arrowView.setElevation(12);

        // Interpolator for the bobbing animation.
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        // Position the text and the arrow.
        switch (placement) {

            // Top placement.
            case TopRight: {
                // The text's right edge lines up with the anchor's, inset 15 px, and its bottom
                // sits 30 px above the anchor's top.
                layoutParams.rightToRight = viewId;
                layoutParams.bottomToTop = viewId;
                layoutParams.rightMargin = 15;
                layoutParams.bottomMargin = 30;

                // The arrow is 60 px wide and 30 px tall; with a 10 px bottom margin it spans 10
                // to 40 px above the anchor, so its top 10 px tuck under the text, whose bottom is
                // at 30 px.
                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable
                        .xq_tooltip_arrow_down));
                arrowParams.rightToRight = viewId;
                arrowParams.bottomToTop = viewId;
                arrowParams.rightMargin = 120 / 2;
                arrowParams.bottomMargin = 10;
                break;
            }

            // Constraining both left and right to the anchor centres the text and arrow
            // horizontally on it.
            case TopCenter: {
                layoutParams.leftToLeft = viewId;
                layoutParams.rightToRight = viewId;
                layoutParams.bottomToTop = viewId;
                layoutParams.bottomMargin = 30;

                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable
                        .xq_tooltip_arrow_down));
                arrowParams.leftToLeft = viewId;
                arrowParams.rightToRight = viewId;
                arrowParams.bottomToTop = viewId;
                arrowParams.bottomMargin = 10;
                break;
            }

            case TopLeft: {
                layoutParams.leftToLeft = viewId;
                layoutParams.bottomToTop = viewId;
                layoutParams.leftMargin = 15;
                layoutParams.bottomMargin = 30;

                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable
                        .xq_tooltip_arrow_down));
                arrowParams.leftToLeft = viewId;
                arrowParams.bottomToTop = viewId;
                arrowParams.leftMargin = 120 / 2;
                arrowParams.bottomMargin = 10;
                break;
            }

            case BottomRight: {
                layoutParams.rightToRight = viewId;
                layoutParams.topToBottom = viewId;
                layoutParams.rightMargin = 15;
                // The text sits 38 px below the anchor, and the arrow spans 10 to 40 px below,
                // overlapping the text by 2 px.
                layoutParams.topMargin = 19 * 2;

                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable.xq_tooltip_arrow));
                arrowParams.rightToRight = viewId;
                arrowParams.topToBottom = viewId;
                arrowParams.rightMargin = 120 / 2;
                arrowParams.topMargin = 10;
                break;
            }

            case BottomCenter: {
                layoutParams.leftToLeft = viewId;
                layoutParams.rightToRight = viewId;
                layoutParams.topToBottom = viewId;
                layoutParams.topMargin = 19 * 2;

                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable.xq_tooltip_arrow));
                arrowParams.leftToLeft = viewId;
                arrowParams.rightToRight = viewId;
                arrowParams.topToBottom = viewId;
                arrowParams.topMargin = 10;
                break;
            }

            case BottomLeft: {
                layoutParams.leftToLeft = viewId;
                layoutParams.topToBottom = viewId;
                layoutParams.leftMargin = 15;
                layoutParams.topMargin = 19 * 2;

                arrowParams = new ConstraintLayout.LayoutParams(120 / 2, 60 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable.xq_tooltip_arrow));
                arrowParams.leftToLeft = viewId;
                arrowParams.topToBottom = viewId;
                arrowParams.leftMargin = 120 / 2;
                arrowParams.topMargin = 10;
                break;
            }

            case Left: {
                layoutParams.rightToLeft = viewId;
                layoutParams.topToTop = viewId;
                layoutParams.bottomToBottom = viewId;
                // The text ends 36 px left of the anchor. The arrow is 30 wide and 60 tall,
                // spanning 10 to 40 px left, and overlaps the text by 4 px; the top and bottom
                // constraints centre both vertically.
                layoutParams.rightMargin = 18 * 2;

                arrowParams = new ConstraintLayout.LayoutParams(60 / 2, 120 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable
                        .xq_tooltip_arrow_left));
                arrowParams.rightToLeft = viewId;
                arrowParams.topToTop = viewId;
                arrowParams.bottomToBottom = viewId;
                arrowParams.rightMargin = 10;
                break;
            }

            case Right: {
                layoutParams.leftToRight = viewId;
                layoutParams.topToTop = viewId;
                layoutParams.bottomToBottom = viewId;
                layoutParams.leftMargin = 18 * 2;

                arrowParams = new ConstraintLayout.LayoutParams(60 / 2, 120 / 2);
                arrowView.setBackground(context.getDrawable(R.drawable
                        .xq_tooltip_arrow_right));
                arrowParams.leftToRight = viewId;
                arrowParams.topToTop = viewId;
                arrowParams.bottomToBottom = viewId;
                arrowParams.leftMargin = 10;
                break;
            }
        }
        textView.setLayoutParams(layoutParams);

        // Add to parent layer.
        tooltip.parentLayout = (ConstraintLayout) view.getParent();

        // Set transparency level.
        textView.setAlpha(0.0F);
        tooltip.parentLayout.addView(textView);

        arrowView.setLayoutParams(arrowParams);
        arrowView.setAlpha(0.0F);
        tooltip.parentLayout.addView(arrowView);

        // Touch and kill.
        textView.setOnClickListener(new TooltipDismissListener(tooltip));

        tooltip.textView = textView;
        tooltip.arrowView = arrowView;

        // Become visible.
        textView.animate().alpha(1.0F).setDuration(300L).start();
        arrowView.animate().alpha(1.0F).setDuration(300L).start();

        // Animate.
        TranslateAnimation anim = null;
        // Sideways tooltips bob horizontally and the rest vertically, by 0.01 of each view's own
        // size: a 200 px tall text moves 2 px, the 30 px tall arrow 0.3 px.
        if (Placement.Left == placement || Placement.Right == placement) {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation
                    .RELATIVE_TO_SELF, 0.01F, Animation.RELATIVE_TO_SELF, 0.0F, Animation
                    .RELATIVE_TO_SELF, 0.0F);
        } else {
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation
                    .RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation
                    .RELATIVE_TO_SELF, 0.01F);
        }

        anim.setInterpolator(interpolator);
        anim.setDuration(600L);
        // Infinite repeats in reverse mode swing the views back and forth every 600 ms until
        // dismiss cancels it.
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        // setAnimation attaches the same instance to both views and start() begins it, so both
        // move in step.
        textView.setAnimation(anim);
        arrowView.setAnimation(anim);
        anim.start();

        // Kept so dismiss can cancel it.
        tooltip.animation = anim;

        // Here we go.
        return tooltip;
    }

    /**
     * Dismiss a tool tip.<br/>
     **/
    public void dismiss() {

        // Stops the bobbing so the views fade out in place.
        this.animation.cancel();

        // Only the text fade reports to this listener. At 305 ms it ends just after the 300 ms
        // arrow fade, so both views are fully transparent when onAnimationEnd removes them.
        textView.animate().alpha(0.0F).setDuration(305L).setListener(this).start();
        arrowView.animate().alpha(0.0F).setDuration(300L).start();
    }

    /**
     * Start, cancel and repeat need no action; only the end of the text fade matters.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

        // Runs when the text fade-out ends; both views are taken out of the anchor's parent, which
        // is then redrawn.
        parentLayout.removeView(textView);
        parentLayout.removeView(arrowView);
        parentLayout.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
