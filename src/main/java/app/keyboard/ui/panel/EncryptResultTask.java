/*
 * Turns an encryption response into a link in the focused field. On success, the returned token
 * and data go between start and end marker lines. That text and a username header are
 * Base64-encoded, the body is added as URL parameters in 250-character pieces, and the field's
 * text is replaced by the link. An authentication error leads once to account creation, and other
 * errors show a toast. Every path except that retry ends by removing the busy panel.
 */
package app.keyboard.ui.panel;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.keyboard.BusyPanel;

import java.util.HashMap;

import app.crypto.sdk.api.ApiResponse;
import app.util.Util;

public final class EncryptResultTask implements Runnable {

    public final BusyPanel panel;
    public final ApiResponse result;
    public final String username;

    public EncryptResultTask(BusyPanel panel, ApiResponse result, String username) {

        this.panel = panel;
        this.result = result;
        this.username = username;

    }

    public void run() {

        Toast toast;

        if (result.success) {

            HashMap fields = result.payload;
            byte[] bytes;

            if (!fields.containsKey("data")) {

                Log.w("DataMap", "Error: Attempted to get non-existent key data");
                bytes = new byte[0];

            } else {

                Object value = fields.get("data");
                // A missing key, or a value that is not a byte array, leaves the body empty.
                bytes = (value instanceof byte[]) ? (byte[]) value : new byte[0];

            }

            String data = new String(bytes);
            String token = result.payload.getString("token", "(Invalid)");

            // The token is joined straight onto the data, with no separator between them.
            String slug = "[XQ MSG START]\n" + token + data + "\n" + "[XQ MSG END]";

            // NO_WRAP keeps line breaks out of the URL; the values are URL-encoded where they are
            // appended, so a "+" is not read back as a space.
            String header = Base64.encodeToString((username + ",xq.public").getBytes(), Base64.NO_WRAP);
            String text = Base64.encodeToString(slug.getBytes(), Base64.NO_WRAP);
            String prefix = panel.getResources().getString(R.string.site_prefix);

            String url = Util.concat(prefix, "applink?to=", Uri.encode(header));

            StringBuilder urlBuilder = new StringBuilder(url);

            // Split the payload into chunks of 250 characters
            String[] segments = text.split("(?<=\\G.{250})");

            int i = 0;
            for (String s : segments) {

                // The first piece is b, later ones b1, b2 and so on. For example, 600 characters
                // give pieces of 250, 250 and 100, so the link reads &b=..&b1=..&b2=.. and then
                // &a=msg.
                urlBuilder.append((i == 0) ? "&b=" : "&b" + i + "=").append(Uri.encode(s));

                ++i;

            }

            String link = urlBuilder.append("&a=msg").toString();

            // Replace the whole field content with the link
            XQInputKeyboardService keyboard = panel.keyboard;
            InputConnection connection = keyboard.getCurrentInputConnection();

            if (connection != null) {

                ExtractedText extractedText = connection.getExtractedText(new ExtractedTextRequest(), 0);

                if (extractedText != null) {

                    CharSequence fieldText = extractedText.text;
                    // Asking for the whole field length on each side of the cursor gets all the
                    // text around it, so the delete clears the field before the link goes in.
                    CharSequence before = connection.getTextBeforeCursor(fieldText.length(), 0);
                    CharSequence after = connection.getTextAfterCursor(fieldText.length(), 0);

                    connection.deleteSurroundingText(before.length(), after.length());
                    // A cursor position of 0 leaves the cursor just before the inserted link.
                    keyboard.getCurrentInputConnection().commitText(link, 0);

                } else {

                    // Without extracted text, the link is added at the cursor and the old text
                    // stays.
                    keyboard.getCurrentInputConnection().commitText(link, 0);
                    keyboard.logger.warning("Failed to find instance of extracted text during updateText. Inserting as-is.");

                }

            } else {

                keyboard.logger.warning("Failed to find instance of input connection during updateText. skipping.");

            }

            // This toast shows even when no connection was found and nothing was inserted.
            toast = Toast.makeText(panel.keyboard, "Data Encrypted", Toast.LENGTH_SHORT);

        } else {

            String message = result.errorMessage();
            // The busy flag allows one account-creation retry; once it is set, the same error
            // falls through to the failure toast.
            if ((message.toLowerCase().equals("invalid.user") ||
                    message.toLowerCase().equals("error.invalid_authentication")) && !panel.busy) {

                panel.busy = true;

                panel.createAccount();

                return;

            }

            panel.logger.info("Encryption Failed: " + message);

            toast = Toast.makeText(panel.keyboard, "Encryption Failed: "
                    + result.errorMessage(), Toast.LENGTH_LONG);

        }

        toast.show();

        panel.overlay.remove(panel);

    }

}
