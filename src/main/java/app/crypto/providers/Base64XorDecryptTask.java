/*
 * Reverses the OTPv2 encoding. It strips a leading ".B" from the key, Base64-decodes the
 * ciphertext and XORs each byte with the key byte at the same position, then passes the result or
 * null to the callback.
 */
package app.crypto.providers;

import app.text.callback.ResultCallback;

import java.nio.charset.StandardCharsets;

final class Base64XorDecryptTask implements Runnable
{
    /*
    ** Private
     */

    private final OtpV2CryptoProvider provider;
    private final String key;
    private final String ciphertext;
    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    Base64XorDecryptTask(final OtpV2CryptoProvider provider, final String key, final String ciphertext,
            final ResultCallback<byte[]> callback)
    {
        this.provider = provider;
        this.key = key;
        this.ciphertext = ciphertext;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        String keyText = this.key;
        byte[] data, results = null;
        if (keyText.startsWith(".B")) keyText = keyText.substring(2);

        try
        {
            data = android.util.Base64.decode(this.ciphertext, android.util.Base64.NO_WRAP);
            // A decode failure or a null result is reported here and ends the task early, so the
            // callback is not reached a second time below.
            if (data == null) throw new NullPointerException("Base 64 decode fail");
        }
        catch (final Exception e)
        {
            this.provider.logger.warning("Encrypted source is not base64 encoded.");
            this.callback.accept(null);
            return;
        }

        final var keyBytes = keyText.getBytes();

        // The key must be at least as long as the data. A longer key is accepted because
        // OtpV2EncryptTask can return a pad longer than the message.
        if (data.length <= keyBytes.length)
        {
            for (int i = 0; i < data.length; i++) data[i] ^= keyBytes[i % keyBytes.length];
            // Round-tripping through a String decoded as UTF-8 turns invalid byte sequences into
            // replacement characters.
            results = new String(data, StandardCharsets.UTF_8).getBytes();
        }
        else
        {
            this.provider.logger.warning("Key is not long enough to decode data.");
        }

        this.callback.accept(results);
    }
}
