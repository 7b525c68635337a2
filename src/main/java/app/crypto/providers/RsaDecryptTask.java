/*
 * Splits a key pair given as "public,secret" and opens the sealed box through the provider's
 * decryptSealed. It passes the plaintext bytes or null to the callback.
 */
package app.crypto.providers;

import app.text.callback.ResultCallback;

final class RsaDecryptTask implements Runnable
{
    /*
    ** Private
     */

    private final SodiumCryptoProvider provider;
    private final String keyPair;
    private final ResultCallback<byte[]> callback;
    private final String encoded;

    /*
    ** Package
     */

    RsaDecryptTask(final SodiumCryptoProvider provider, final String keyPair,
            final ResultCallback<byte[]> callback, final String encoded)
    {
        this.provider = provider;
        this.keyPair = keyPair;
        this.callback = callback;
        this.encoded = encoded;
    }

    @Override
    public void run()
    {
        byte[] output = null;
        final var keys = this.keyPair.split(",");

        // Exactly one separating comma is required, and anything else logs a warning and yields
        // null. split drops trailing empty strings, so "pub," gives one part and is rejected.
        if (keys.length == 2)
        {
            final String publicKey = keys[0], secretKey = keys[1];
            output = this.provider.decryptSealed(this.encoded, publicKey, secretKey);
        }
        else
        {
            this.provider.logger.warning("Invalid keypair for RSA decryption.");
        }

        this.callback.accept(output);
    }
}
