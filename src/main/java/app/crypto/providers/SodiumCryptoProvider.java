/*
 * Encrypts and decrypts with libsodium sealed boxes. Text is sealed to a Base64 public key and
 * opened with a Base64 public and secret key pair, and the boxes travel as Base64. encrypt and
 * decrypt run RsaEncryptTask and RsaDecryptTask, which call back into encryptSealed and
 * decryptSealed. Both paths share the logger and sodium fields.
 */
package app.crypto.providers;

import app.async.AsyncCall;
import app.crypto.CryptoProvider;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

import java.util.logging.Logger;

import sodium.crypto.SeedKeyPairGenerator;
import sodium.crypto.SodiumWrapper;

/**
 * Crypto provider based on sealed boxes.
 */
public class SodiumCryptoProvider implements CryptoProvider
{
    /*
    ** Public
     */

    public Logger logger = Logger.getLogger(SodiumCryptoProvider.class.getName(), null);

    public SeedKeyPairGenerator sodium = new SeedKeyPairGenerator(new SodiumWrapper());

    @Override
    public AsyncCall encrypt(final String plaintext, final String recipient,
            final KeyedResultCallback<byte[], String> callback)
    {
        return AsyncCall.create(new RsaEncryptTask(this, plaintext, recipient, callback))
                .onError(null, new InternalErrorHandler(callback));
    }

    @Override
    public AsyncCall decrypt(final String encoded, final String keyPair,
            final ResultCallback<byte[]> callback)
    {
        return AsyncCall.create(new RsaDecryptTask(this, keyPair, callback, encoded))
                .onError(AsyncCall.EXECUTOR, new BytesErrorRelay(callback));
    }

    public byte[] decryptSealed(final String encoded, final String publicKey, final String secretKey)
    {
        byte[] output = null;

        try
        {
            // Keys are trimmed before decoding, so whitespace around either half of the
            // "public,secret" split is tolerated.
            final var pubBytes = android.util.Base64.decode(publicKey.trim(),
                    android.util.Base64.DEFAULT);
            final var secretKeyBytes = android.util.Base64.decode(secretKey.trim(), android.util.Base64.DEFAULT);
            final var encodedBytes = android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
            // A sealed box adds 48 bytes, a 32-byte ephemeral public key and a 16-byte MAC, so 58
            // encoded bytes open into 10. Inputs under 48 bytes throw here and come back as null.
            final var decoded = new byte[encodedBytes.length - 48];

            if (this.sodium.isSuccess(this.sodium.sodium.crypto_box_seal_open(decoded, encodedBytes,
                    encodedBytes.length, pubBytes, secretKeyBytes))) {
                output = decoded;
            } else {
                this.logger.warning("Failed to decrypt data: " + encoded);
            }
        }
        catch (final Exception e)
        {
            // Malformed input yields a null result
        }

        return output;
    }

    public byte[] encryptSealed(final String plaintext, final String recipient)
    {
        final byte[] message = plaintext.getBytes();
        final byte[] publicKey;

        try
        {
            // A recipient that is not valid Base64 returns null rather than throwing.
            publicKey = android.util.Base64.decode(recipient, android.util.Base64.DEFAULT);
        }
        catch (final Exception e)
        {
            return null;
        }

        // This is the same 48-byte overhead: a 10-byte message gives 58 bytes, which encode as 80
        // Base64 characters.
        final byte[] ciphertext = new byte[message.length + 48];

        if (!this.sodium.isSuccess(this.sodium.sodium.crypto_box_seal(ciphertext,
                plaintext.getBytes(), message.length, publicKey)))
        {
            return null;
        }

        return android.util.Base64.encode(ciphertext, android.util.Base64.NO_WRAP);
    }
}
