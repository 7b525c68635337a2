/*
 * Shows a message's expiry status and then starts its decryption. From the response payload it
 * builds the activity's status text. A "date" key is read as an absolute time in seconds, an
 * "expiresOn" key as seconds left, and with neither key, or on failure, the text is empty. It then
 * looks up the stored session for username and either starts DecryptTask or notifies
 * WaitLoadCallback that the user is missing.
 */
package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.async.AsyncCall;
import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;
import app.crypto.service.DecryptService;
import app.crypto.service.DecryptTask;
import app.crypto.service.ErrorForwarder;
import app.crypto.service.MissingUserNotifier;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class MessageLoadTask implements Runnable {
    public final WaitScreen screen;
    public final ApiResponse result;
    public final String username;
    public final String ciphertext;
    public final String messageId;

    public MessageLoadTask(WaitScreen screen, ApiResponse result, String username, String ciphertext, String messageId) {
        this.screen = screen;
        this.result = result;
        this.username = username;
        this.ciphertext = ciphertext;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        if (result.success) {
            // When "date" is present, "expiresOn" is not read.
            if (result.payload.containsKey("date")) {
                // "date" is an absolute expiry time in seconds
                int date = result.payload.getInt("date", 0);
                Calendar calendar = Calendar.getInstance();
                // The multiplication is done in long, because an int of 2,000,000,000 seconds
                // times 1000 would overflow.
                calendar.setTimeInMillis(date * 1000L);
                String day = screen.ordinalOf(calendar.get(Calendar.DAY_OF_MONTH));
                // The ordinal day from the screen is quoted into the pattern as literal text,
                // giving month, that day, "at" and a 12-hour time with the AM/PM marker.
                String expiration = new SimpleDateFormat("MMM '" + day + "' 'at' hh:mmaa", Locale.getDefault())
                        .format(calendar.getTime());
                screen.activity.statusText = "Expires " + expiration;
            } else if (!result.payload.containsKey("expiresOn")) {
                screen.activity.statusText = "";
            } else {
                // "expiresOn" is the number of seconds left until expiry
                int expiresOn = result.payload.getInt("expiresOn", 0);
                // Zero or a negative count means the message has already expired.
                if (expiresOn <= 0) {
                    screen.activity.statusText = "Message Expired";
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // With expiresOn 3600, the time shown is one hour from now.
                    calendar.add(Calendar.SECOND, expiresOn);
                    String day = screen.ordinalOf(calendar.get(Calendar.DAY_OF_MONTH));
                    String expiration = new SimpleDateFormat("MMM '" + day + "' 'at' hh:mmaa", Locale.getDefault())
                            .format(calendar.getTime());
                    screen.activity.statusText = "Expires " + expiration;
                }
            }
        } else {
            screen.activity.statusText = "";
        }
        Client client = screen.activity.apiConfig;
        DecryptService service = new DecryptService(client);
        WaitLoadCallback callback = new WaitLoadCallback(screen, messageId);
        // Without a stored session for username, the callback gets the missing-user result and no
        // decryption is started.
        if (!service.client.sessions.containsKey(username)) {
            AsyncCall.create(new MissingUserNotifier(callback));
        } else {
            UserSession session = service.client.sessions.get(username);
            AsyncCall<Void> call = AsyncCall.create(new DecryptTask(service, messageId, session, callback, ciphertext));
            // Errors from DecryptTask are handed to ErrorForwarder, which wraps the same callback.
            call.onError(AsyncCall.EXECUTOR, new ErrorForwarder(callback));
        }
    }
}
