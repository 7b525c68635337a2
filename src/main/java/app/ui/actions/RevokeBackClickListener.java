/*
 * Click listener that returns from the revoke screen to the message layout.
 */
package app.ui.actions;

import android.view.View;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.RevokeScreen;

public final class RevokeBackClickListener implements View.OnClickListener {
    public final RevokeScreen screen;

    public RevokeBackClickListener(RevokeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.inflateLayoutAnimated(R.layout.message_screen);
    }
}
