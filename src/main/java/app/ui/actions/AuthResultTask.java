/*
 * Processes the result of an authentication request for the wait screen. When it succeeded, the
 * message is rebuilt from the activity's data URI, base 64 decoded, stripped of its markers and
 * split into token and payload. An expiration check is then started, and its callback goes on to
 * decrypt. A text too short to hold a token is reported on the message screen instead. When it
 * failed, device accounts get a single retry, and otherwise the stored session is dropped and the
 * app restarts at XQMessageActivity.
 */
package app.ui.actions;

import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.aldelix.xqmessage.XQMessageActivity;
import com.aldelix.xqmessage.screens.WaitScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;
import app.async.AsyncCall;
import app.crypto.service.AuthErrorHandler;
import app.crypto.service.ExpirationCheckTask;
import app.crypto.service.ExpirationService;

public final class AuthResultTask implements Runnable {
    public final WaitScreen screen;
    public final ApiResponse result;
    public final String userEmail;

    public AuthResultTask(WaitScreen screen, ApiResponse result, String userEmail) {
        this.screen = screen;
        this.result = result;
        this.userEmail = userEmail;
    }

    @Override
    public final void run() {
        if (result.success) {
            // The message may be split over the query parameters b, b1, b2, ...
            String part = screen.activity.dataUri.getQueryParameter("b");
            StringBuilder builder = new StringBuilder();
            // Without b, the numbered parts are never read and the text stays empty.
            if (part != null) {
                builder.append(part);
                String nextPart = screen.activity.dataUri.getQueryParameter("b1");
                int i = 1;
                // The loop appends b1, then reads b2, b3 and so on until the first missing name;
                // with b, b1 and b3 present, b3 is skipped because b2 is absent.
                for (; nextPart != null; nextPart = screen.activity.dataUri.getQueryParameter("b" + i)) {
                    builder.append(nextPart);
                    i++;
                }
            }
            String message;
            try {
                // The markers and line breaks are removed after decoding, so they do not count
                // toward the 43 characters below; the bytes become text in the platform default
                // charset.
                message = new String(Base64.decode(builder.toString(), Base64.NO_WRAP)).replace("[XQ MSG START]", "")
                        .replace("[XQ MSG END]", "").replace("\n", "");
            } catch (IllegalArgumentException e) {
                // Text that is not base 64 (e.g. a link cut short) holds no message either.
                message = "";
            }
            // This also catches an absent b parameter, since the empty text is shorter than 43;
            // the error is shown with showSplash cleared.
            if (message.length() < 43) {
                screen.setDecryptedData("Failed to decode the message. The content is either incomplete or corrupt.");
                screen.activity.showSplash = false;
                screen.activity.runOnUiThread(new ShowMessageRunnable(screen));
                return;
            }
            // The first 43 characters are the token, the rest is the payload
            String token = message.substring(0, 43);
            // A decoded text of 50 characters gives a 43-character token and a 7-character
            // payload; exactly 43 characters gives an empty payload.
            String payload = message.substring(43);
            String user = screen.activity.prefs.preferences.getString("active.user", "");
            screen.activity.localUser = user.endsWith(".local") || user.endsWith("@android.app.example");
            Client client = screen.activity.apiConfig;
            ExpirationService service = new ExpirationService(client);
            DecryptWithKeysCallback callback = new DecryptWithKeysCallback(screen, user, payload, token);
            // Errors from the expiration check go to AuthErrorHandler, which wraps the same
            // callback.
            AsyncCall<Void> call = AsyncCall.create(new ExpirationCheckTask(service, user, callback, token));
            call.onError(AsyncCall.EXECUTOR, new AuthErrorHandler(callback));
        } else {
            // Device accounts get one more authentication attempt before the user is logged out
            if (userEmail.endsWith("@android.app.example")) {
                int retries = screen.attempts;
                // attempts allows a single retry; once it is nonzero, the next failure logs out.
                if (retries == 0) {
                    screen.attempts = retries + 1;
                    screen.resumeSession();
                    return;
                }
            }
            // The user and token are removed and the email is kept as last.user, so the restarted
            // activity finds no active session.
            screen.activity.prefs.preferences.edit().remove("active.user").apply();
            screen.activity.prefs.preferences.edit().remove("active.user.access_token").apply();
            screen.activity.prefs.preferences.edit().putString("last.user", userEmail).apply();
            Log.w("com.aldelix", "User authentication failed: " + result.errorMessage());
            Toast.makeText(screen.activity, "Please reauthorize your account.", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(screen.activity, XQMessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            screen.activity.startActivity(intent);
            screen.activity.finish();
        }
    }
}
