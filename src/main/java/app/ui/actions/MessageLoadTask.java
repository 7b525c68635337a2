package app.ui.actions;

import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.ApiResponse;
import app.crypto.Client;
import app.crypto.UserSession;
import app.crypto.service.DecryptService;
import app.crypto.service.DecryptTask;
import app.crypto.service.ErrorCallback;
import app.crypto.service.MissingUserTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Runs after the message metadata request: sets the expiry text, then starts decrypting messageId
 * whatever the metadata outcome was.
 */
public final class MessageLoadTask implements Runnable {
    public final WaitScreen screen;
    public final ApiResponse result;
    public final String userKey;
    public final String accessToken;
    public final String messageId;

    public MessageLoadTask(WaitScreen screen, ApiResponse result, String userKey, String accessToken, String messageId) {
        this.screen = screen;
        this.result = result;
        this.userKey = userKey;
        this.accessToken = accessToken;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        if (result.success) {
            // An absolute "date" wins over a relative "expiresOn" when both are present; with
            // neither key, no expiry text is shown.
            if (result.data.containsKey("date")) {
                // "date" is an absolute expiry time in seconds
                int date = result.data.getInt("date", 0);
                Calendar calendar = Calendar.getInstance();
                // Multiplying by a long keeps the seconds-to-milliseconds step from overflowing
                // int, e.g. 1700000000 becomes 1700000000000.
                calendar.setTimeInMillis(date * 1000L);
                // The day with its suffix is quoted in the pattern so its letters print as text
                // instead of being read as format fields.
                String day = screen.dayWithSuffix(calendar.get(Calendar.DAY_OF_MONTH));
                String expiration = new SimpleDateFormat("MMM '" + day + "' 'at' hh:mmaa", Locale.getDefault())
                        .format(calendar.getTime());
                screen.activity.expirationText = "Expires " + expiration;
            } else if (!result.data.containsKey("expiresOn")) {
                screen.activity.expirationText = "";
            } else {
                // "expiresOn" is the number of seconds left until expiry
                int expiresOn = result.data.getInt("expiresOn", 0);
                // Zero or negative seconds left means the message has already expired.
                if (expiresOn <= 0) {
                    screen.activity.expirationText = "Message Expired";
                } else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.SECOND, expiresOn);
                    String day = screen.dayWithSuffix(calendar.get(Calendar.DAY_OF_MONTH));
                    String expiration = new SimpleDateFormat("MMM '" + day + "' 'at' hh:mmaa", Locale.getDefault())
                            .format(calendar.getTime());
                    screen.activity.expirationText = "Expires " + expiration;
                }
            }
        } else {
            // A failed metadata request only clears the expiry text; decryption below still runs.
            screen.activity.expirationText = "";
        }
        Client client = screen.activity.client;
        DecryptService service = new DecryptService(client);
        WaitLoadCallback callback = new WaitLoadCallback(screen, messageId);
        // Without a stored session for userKey, the callback gets the missing-user result and no
        // decryption is started.
        if (!service.client.sessions.containsKey(userKey)) {
            d.a.b.a_2.l(new MissingUserTask(callback));
        } else {
            UserSession session = service.client.sessions.get(userKey);
            d.a.b.a_2<Void> call = d.a.b.a_2.l(new DecryptTask(service, messageId, session, callback, accessToken));
            ErrorCallback errorCallback = new ErrorCallback(callback);
            call.o(d.a.b.a_2.f, errorCallback);
        }
    }
}
