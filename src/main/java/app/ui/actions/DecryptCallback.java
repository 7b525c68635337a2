/*
 * Turns plaintext bytes from a crypto provider into the wait screen's message text, then marks the
 * activity ready and queues the message screen.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;

import app.text.callback.ResultCallback;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class DecryptCallback implements ResultCallback {
    public final WaitScreen screen;
    public final ApiResponse result;

    public DecryptCallback(WaitScreen screen, ApiResponse result) {
        this.screen = screen;
        this.result = result;
    }

    @Override
    public final void accept(Object value) {
        byte[] plaintext = (byte[]) value;
        // Null or empty output falls back to the response's own data.
        String raw_text = plaintext != null && plaintext.length != 0 ? new String(plaintext, StandardCharsets.UTF_8) : result.data;
        try {
            // "a%20b" becomes "a b"; on malformed input the undecoded text is kept.
            raw_text = URLDecoder.decode(raw_text, "UTF-8");
        } catch (Exception e) {
            //there was an encoding error, so just leave
        }

        screen.setDecryptedData(raw_text);
        screen.activity.ready = true;
        screen.activity.runOnUiThread(new ShowMessageScreenTask(screen));
    }
}
