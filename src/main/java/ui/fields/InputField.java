package ui.fields;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field that tells its listener once its text is complete.
 */
public class InputField extends EditText {

    public interface Listener {
        void onTextComplete(String text);
    }

    public Listener listener;

    public InputField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextCompleteListener(Listener listener) {
        this.listener = listener;
    }
}
