/*
 * Click handler on the message view screen that replaces its content with the settings info
 * layout, using an animated transition.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.MessageViewScreen;

public final class MessageSettingsClickListener implements View.OnClickListener {
    public final MessageViewScreen screen;

    public MessageSettingsClickListener(MessageViewScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.inflateLayoutAnimated(R.layout.settings_info_screen);
    }
}
