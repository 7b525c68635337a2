/*
 * Callback that ignores its argument and swaps the given SlideLayout for a new layout. It finds
 * the keyboard view from the root, removes the SlideLayout from it and inflates the resource into
 * it. Nothing happens when no such view exists.
 */
package ui.tooltip;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQKeyboardView;

import app.text.callback.ResultCallback;

/**
 * Inflate keyboard action.
 */
public final class InflateKeyboardAction implements ResultCallback {

    private final SlideLayout view;

    private final int layoutResId;

    @Override
    public final void accept(Object value) {

        int layout = layoutResId;

        XQKeyboardView parent = view.getRootView().findViewById(R.id.keyboard);
        if (parent != null) {
            parent.removeView(view);
            View.inflate(parent.getContext(), layout, parent);
        }
    }

    public InflateKeyboardAction(SlideLayout view, int layoutResId) {
        this.view = view;
        this.layoutResId = layoutResId;
    }
}
