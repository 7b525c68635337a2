/*
 * XORs the UTF-8 plaintext with a pad built from the source key, extended with random hex digits
 * when the key is shorter than the data. It passes the Base64 result and ".B" plus the pad to the
 * callback, and Base64XorDecryptTask reverses this. An empty source key yields null bytes and the
 * empty key.
 */
package app.crypto.providers;

import app.crypto.sdk.api.Client;
import core.text.builder.helper.StringHelper;
import app.text.callback.KeyedResultCallback;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

final class OtpV2EncryptTask implements Runnable
{
    /*
    ** Private
     */

    private final OtpV2CryptoProvider provider;
    private final String sourceKey;
    private final KeyedResultCallback<byte[], String> callback;
    private final String plaintext;

    /*
    ** Package
     */

    OtpV2EncryptTask(final OtpV2CryptoProvider provider, final String sourceKey,
            final KeyedResultCallback<byte[], String> callback, final String plaintext)
    {
        this.provider = provider;
        this.sourceKey = sourceKey;
        this.callback = callback;
        this.plaintext = plaintext;
    }

    @Override
    public void run()
    {
        String key = this.sourceKey;

        byte[] encrypted = null;

        if (this.sourceKey.isEmpty())
        {
            this.provider.logger.warning("OTPv2 Source Key cannot be empty.");
        }
        else
        {
            final var data = this.plaintext.getBytes(StandardCharsets.UTF_8);
            final byte[] translatedKey;
            final int l = data.length;
            final int kn = this.sourceKey.length();
            final var sourceKeyBytes = this.sourceKey.getBytes();

            // A key at least as long as the data is used whole, so the returned pad can be longer
            // than the message.
            if (kn >= l)
            {
                translatedKey = sourceKeyBytes;
            }
            else
            {
                // Extend the source key with fresh random hex digits until it covers the data, so no
                // part of the pad is used twice
                translatedKey = new byte[l];
                System.arraycopy(sourceKeyBytes, 0, translatedKey, 0, kn);
                final var random = new SecureRandom();
                for (int n = kn; n < l; n++)
                {
                    // For plaintext "hello" and key "ab", positions 2 to 4 get three random hex
                    // digits, which makes a 5-byte pad.
                    translatedKey[n] = (byte) Character.forDigit(random.nextInt(16), 16);
                }
            }

            for (int i = 0; i < data.length; i++) data[i] ^= translatedKey[i % translatedKey.length];
            encrypted = android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
            // The caller needs the full pad to decrypt, so it is copied into a String before the
            // array goes to Client.wipe.
            final var pad = new String(translatedKey);
            Client.wipe(translatedKey);
            key = StringHelper.newBuilder(".B").append(pad).toString();
        }

        this.callback.onResult(encrypted, key);
    }
}
