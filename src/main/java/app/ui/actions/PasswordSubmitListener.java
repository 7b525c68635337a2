/*
 * Saves the password field's text on the activity and animates to the settings info layout.
 * DecryptRunnable treats an empty value as no decryption and hashes any other value into the key.
 */
package app.ui.actions;

import android.view.View;
import android.widget.EditText;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.PasswordScreen;

public final class PasswordSubmitListener implements View.OnClickListener {
    public final PasswordScreen screen;

    public PasswordSubmitListener(PasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        EditText password_field = screen.findViewById(R.id.password_screen_pwd);
        screen.activity.password = password_field.getText().toString();
        screen.inflateLayoutAnimated(R.layout.settings_info_screen);
    }
}
