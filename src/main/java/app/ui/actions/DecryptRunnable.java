/*
 * Turns an API result into the wait screen's message. A failure shows the error message. A success
 * records the message id, then takes one of two paths. If the activity's password is empty, the
 * URL-decoded response data is shown directly. Otherwise the data and a key derived from the
 * password go to the AES provider, whose DecryptCallback completes the display. Any exception
 * replaces the text with the exception message and queues the message screen.
 */
package app.ui.actions;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

import app.crypto.providers.LegacyCryptoProvider;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public final class DecryptRunnable implements Runnable {
    public final WaitScreen screen;
    public final ApiResponse result;
    public final String messageId;

    public DecryptRunnable(WaitScreen screen, ApiResponse result, String messageId) {
        this.screen = screen;
        this.result = result;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        try {
            if (!result.success) {
                String message = result.errorMessage();
                // A period is appended only when missing: "Expired" becomes "Expired." while
                // "Denied." stays unchanged.
                screen.setDecryptedData(!message.endsWith(".") ? message + "." : message);
                screen.activity.ready = false;
                screen.activity.runOnUiThread(new ShowMessageAfterDecryptFailureRunnable(screen));
            } else {
                screen.activity.messageId = messageId;
                if (screen.activity.password.isEmpty()) {
                    screen.activity.ready = true;
                    screen.activity.showSplash = false;
                    String raw_text = result.data;
                    try {
                        raw_text = URLDecoder.decode(raw_text, "UTF-8");
                    } catch (Exception e) {
                        //there was an encoding error, so just leave
                    }

                    screen.setDecryptedData(raw_text);
                    screen.inflateLayoutAnimated(R.layout.message_screen);
                } else {
                    String password = screen.activity.password;
                    // Hex digest of the entered password is used as the decryption key
                    byte[] hash_vals = Client.messageDigest.digest(password.getBytes(StandardCharsets.UTF_8));
                    StringBuilder hexString = new StringBuilder();

                    for (int i = 0; i < hash_vals.length; i++) {
                        // Each digest byte becomes two lowercase hex digits; for example byte -1
                        // masks to 255 and formats as "ff", so the key is twice the digest length
                        // in characters.
                        hexString.append(String.format("%02x", 0xFF & hash_vals[i]));
                    }

                    // When no provider is registered under "AES", a new LegacyCryptoProvider
                    // performs the decryption instead.
                    screen.activity.apiConfig.services.getOrDefault("AES", new LegacyCryptoProvider()).decrypt(result.data, hexString.toString(), new DecryptCallback(screen, result));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            screen.setDecryptedData(e.getMessage());
            screen.activity.ready = false;
            screen.activity.runOnUiThread(new ShowMessageAfterErrorRunnable(screen));
        }
    }
}
