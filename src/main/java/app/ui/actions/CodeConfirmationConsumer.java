/*
 * Takes a text result and copies the code it contains into the confirmation screen's PIN field.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.CodeConfirmationScreen;

import app.text.callback.ResultCallback;

public final class CodeConfirmationConsumer implements ResultCallback {
    public final CodeConfirmationScreen screen;

    public CodeConfirmationConsumer(CodeConfirmationScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(Object arg) {
        String text = (String) arg;
        // The code is the text between the first ':' and the following line break
        int start = text.indexOf(':');
        if (start > -1) {
            start++;
            int end = text.indexOf('\n', start);
            if (end > -1) {
                // For "Code: 123456\nThanks", the substring " 123456" trims to "123456"; if there
                // is no ':' or no line break after it, the field is left unchanged.
                String code = text.substring(start, end).trim();
                screen.pinField.setText(code);
            }
        }
    }
}
