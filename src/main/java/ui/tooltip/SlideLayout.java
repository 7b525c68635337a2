/*
 * Runs a slide-and-fade entrance once the layout is inflated, and a slide-and-fade exit on demand
 * that ends by handing the view to a callback. The constructor hides the view and builds both
 * animation sets, and onFinishInflate starts the entrance. onAnimationEnd tells the two sets apart
 * by reference: it drops the entrance after it plays, and after the exit it hides the view and
 * fires onHiddenCallback. animateOut stores that callback before starting the exit, and
 * inflateLayoutAnimated uses it to swap this view for another layout. In the layout editor no sets
 * are built, so the view stays visible and animateOut calls back at once, unless
 * initAnimationsFromBottom has run.
 */
package ui.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import app.text.callback.ResultCallback;

/**
 * Slide animation layout.<br/>
 * <p/>
 * Layout that slides in when inflated and slides out on request.<br/>
 */
public class SlideLayout extends LinearLayout implements Animation.AnimationListener {

    /**
     * Set by either init method and nulled by onAnimationEnd once it finishes, so it plays a
     * single time; null in edit mode.
     */
    public AnimationSet enterAnimation;

    public AnimationSet exitAnimation;

    /**
     * Stored by animateOut and called from onAnimationEnd when the exit set ends; it is not
     * cleared after the call.
     */
    public ResultCallback<SlideLayout> onHiddenCallback;

    public SlideLayout(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        // Starts hidden so nothing shows before onFinishInflate makes it visible with the
        // entrance; the layout editor skips this so the view can be previewed.
        if (!isInEditMode()) {
            setVisibility(View.INVISIBLE);
        }

        // Runs after super so getContext() and isInEditMode() work; the right-to-left sets built
        // here can later be replaced by initAnimationsFromBottom.
        initAnimations();
    }

    /**
     * Initialise animations from the default position.<br/>
     */
    public void initAnimations() {

        // Do not run in edit mode.
        if (isInEditMode()) {
            return;
        }

        // Being init.
        enterAnimation = new AnimationSet(getContext(), null);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        // Right to left.
        TranslateAnimation transAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        // X goes from 1.0 to 0.0 of the view's own width, so a 400 px wide view starts 400 px
        // right of its place; only this translation decelerates.
        transAnimation.setInterpolator(interpolator);
        transAnimation.setDuration(300L);
        enterAnimation.addAnimation(transAnimation);

        // Transparency.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        // The 400 ms fade outlasts the 300 ms slide, so the view is still turning opaque after it
        // stops moving.
        alphaAnimation.setDuration(400L);
        enterAnimation.addAnimation(alphaAnimation);

        // Set exit state.
        exitAnimation = new AnimationSet(getContext(), null);

        // X goes from 0 to -1.0 of own width, sliding fully off to the left over 250 ms, while the
        // 150 ms fade finishes first.
        TranslateAnimation exitTransAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        exitTransAnim.setDuration(250L);
        exitAnimation.addAnimation(exitTransAnim);

        AlphaAnimation fadeAlphaAnim = new AlphaAnimation(1F, 0.0F);
        fadeAlphaAnim.setDuration(150L);
        exitAnimation.addAnimation(fadeAlphaAnim);
        // Fill-after keeps the last exit frame, moved out and transparent, so the view does not
        // snap back before onAnimationEnd hides it.
        exitAnimation.setFillAfter(true);
        exitAnimation.setFillEnabled(true);
    }

    /**
     * Animate the layout out.<br/>
     *
     * @param listener A completion listener.
     **/
    public void animateOut(ResultCallback<SlideLayout> listener) {

        // Run the exit animation, or notify right away when there is none.
        if (null != exitAnimation) {
            // This view must be the listener so onAnimationEnd can hide it and run the callback.
            exitAnimation.setAnimationListener(this);
            // Stored before the start so the callback is in place when the end is reported.
            onHiddenCallback = listener;
            setAnimation(exitAnimation);
            startAnimation(exitAnimation);
        } else {
            listener.accept(this);
        }
    }

    /**
     * Swap the current view with a new layout after slide-out.<br/>
     *
     * @param layout The new layout.
     **/
    public void inflateLayoutAnimated(int layout) {

        // Once the exit ends, the action removes this view from root_content and inflates the new
        // layout there.
        this.animateOut(new RemoveAndInflateAction(this, layout));
    }

    /**
     * Initialise animations from the bottom position.<br/>
     **/
    public void initAnimationsFromBottom() {

        // Being init.
        enterAnimation = new AnimationSet(getContext(), null);
        DecelerateInterpolator interpolator = new DecelerateInterpolator();

        // Bottom up
        TranslateAnimation transAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0.0F);
        // Y goes from 1.0 to 0.0 of own height, so the view rises from one height below its place.
        // Unlike initAnimations this has no edit-mode guard and replaces both sets; the entrance
        // is started only from onFinishInflate, so this must run before inflation finishes to
        // change the slide-in.
        transAnimation.setInterpolator(interpolator);
        transAnimation.setDuration(300L);
        enterAnimation.addAnimation(transAnimation);

        // Alpha.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(400L);
        enterAnimation.addAnimation(alphaAnimation);

        // Set exit state.
        exitAnimation = new AnimationSet(getContext(), null);

        // Top to bottom.
        TranslateAnimation exitTransAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1F);
        // Y goes from 0 to 1.0 of own height, dropping back down over 250 ms.
        exitTransAnim.setDuration(250L);
        exitAnimation.addAnimation(exitTransAnim);

        // Fade.
        AlphaAnimation fadeAlphaAnim = new AlphaAnimation(1.0F, 0.0F);
        fadeAlphaAnim.setDuration(150L);
        exitAnimation.addAnimation(fadeAlphaAnim);
        exitAnimation.setFillAfter(true);
        exitAnimation.setFillEnabled(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Forwards to View's no-argument start hook; the animation argument is not used.
        super.onAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Compared by reference; after the entrance ends enterAnimation is null, so any later end
        // can only match exitAnimation.
        if (enterAnimation == animation) {
            clearAnimation();
            enterAnimation = null;
        } else if (exitAnimation == animation) {
            // Hidden before the callback runs, so the view is gone even if the callback leaves it
            // in place.
            setVisibility(View.INVISIBLE);
            clearAnimation();

            // Done animating.
            if (null != onHiddenCallback) {
                onHiddenCallback.accept(this);
            }
        }
    }

    /**
     * Neither set repeats, so nothing is needed here.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        // Null in edit mode or after the entrance has played; in those cases the view keeps its
        // current visibility.
        if (null != enterAnimation) {
            enterAnimation.setAnimationListener(this);

            setVisibility(View.VISIBLE);
            setAnimation(enterAnimation);
            startAnimation(enterAnimation);
        }
    }
}
