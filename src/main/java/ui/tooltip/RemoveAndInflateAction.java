/*
 * Callback that SlideLayout.inflateLayoutAnimated passes to animateOut. It ignores its argument,
 * finds the root_content LinearLayout from the root view, removes the SlideLayout and inflates the
 * given layout into it. Without that container it does nothing.
 */
package ui.tooltip;

import android.view.View;
import android.widget.LinearLayout;

import com.aldelix.xqmessage.R;

import app.text.callback.ResultCallback;

/**
 * Remove and inflate action.
 */
public final class RemoveAndInflateAction implements ResultCallback {

    private final SlideLayout view;

    private final int layoutResId;

    @Override
    public final void accept(Object value) {

        int layout = layoutResId;

        LinearLayout parent = view.getRootView().findViewById(R.id.root_content);
        if (parent != null) {
            parent.removeView(view);
            View.inflate(parent.getContext(), layout, parent);
        }
    }

    public RemoveAndInflateAction(SlideLayout view, int layoutResId) {
        this.view = view;
        this.layoutResId = layoutResId;
    }
}
