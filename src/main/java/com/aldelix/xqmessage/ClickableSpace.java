/*
 * Provides a button whose performClick never calls the View implementation, so that path does not
 * dispatch to click listeners.
 */
package com.aldelix.xqmessage;

import androidx.appcompat.widget.AppCompatButton;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

public class ClickableSpace extends AppCompatButton {
    public ClickableSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.View
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean performClick() {
        // Reports that no click was handled. The lint warning about touch handling without
        // performClick is suppressed on purpose.
        return false;
    }
}
