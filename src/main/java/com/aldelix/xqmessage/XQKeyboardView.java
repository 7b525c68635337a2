/*
 * A FrameLayout that serves as the keyboard's root view and holds a link back to the input
 * service, which onCreateInputView sets.
 */
package com.aldelix.xqmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class XQKeyboardView extends FrameLayout {
    public XQInputKeyboardService inputService = null;

    public XQKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
