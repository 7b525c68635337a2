/*
 * Seals the plaintext to the Base64 recipient public key through encryptSealed. It reports the
 * result, which is null on failure, with ".E" plus the recipient as the key value.
 */
package app.crypto.providers;

import app.text.callback.KeyedResultCallback;

final class RsaEncryptTask implements Runnable
{
    /*
    ** Private
     */

    private final SodiumCryptoProvider provider;
    private final String plaintext;
    private final String recipient;
    private final KeyedResultCallback<byte[], String> callback;

    /*
    ** Package
     */

    RsaEncryptTask(final SodiumCryptoProvider provider, final String plaintext,
            final String recipient, final KeyedResultCallback<byte[], String> callback)
    {
        this.provider = provider;
        this.plaintext = plaintext;
        this.recipient = recipient;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The ".E" key is built even when encryptSealed returns null.
        this.callback.onResult(this.provider.encryptSealed(this.plaintext, this.recipient), ".E" +
                this.recipient);
    }
}
