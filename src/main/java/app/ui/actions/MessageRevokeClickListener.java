/*
 * Click listener that swaps the message view for the revoke layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.MessageViewScreen;

public final class MessageRevokeClickListener implements View.OnClickListener {
    public final MessageViewScreen screen;

    public MessageRevokeClickListener(MessageViewScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inflateLayoutAnimated(R.layout.revoke_screen);
    }
}
