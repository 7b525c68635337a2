/*
 * Shows the outcome of a revoke request.
 */
package app.ui.actions;

import android.widget.Toast;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.RevokeScreen;

import app.crypto.sdk.api.ApiResponse;

public final class RevokeResultTask implements Runnable {
    public final RevokeScreen screen;
    public final ApiResponse result;

    public RevokeResultTask(RevokeScreen screen, ApiResponse result) {
        this.screen = screen;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result.success) {
            Toast.makeText(screen.activity, "Message Revoked.", Toast.LENGTH_SHORT).show();
            // On success, the toast is shown and the activity closes.
            screen.activity.finish();
        } else {
            Toast.makeText(screen.activity, "Error: " + result.errorMessage(), Toast.LENGTH_SHORT).show();
            // On failure, the server's error message is shown and the screen goes back to the
            // message layout.
            screen.inflateLayoutAnimated(R.layout.message_screen);
        }
    }
}
