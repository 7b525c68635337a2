package ui.fields;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PIN field of six digits; its text is complete once it fills them.
 */
public class PinField extends InputField {

    public int pinLength = 6;

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (listener != null && text.length() == pinLength) {
            listener.onTextComplete(text.toString());
        }
    }
}
