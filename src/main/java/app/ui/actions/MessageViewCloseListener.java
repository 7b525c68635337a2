/*
 * Click listener that closes the message view by finishing its activity.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.XQBackgroundActivity;
import com.aldelix.xqmessage.screens.MessageViewScreen;

public final class MessageViewCloseListener implements View.OnClickListener {
    public final MessageViewScreen screen;

    public MessageViewCloseListener(MessageViewScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ((XQBackgroundActivity) screen.getContext()).finish();
    }
}
