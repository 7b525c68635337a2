/*
 * Provides password-based AES-CBC. encrypt and decrypt wrap AesEncryptTask and AesDecryptTask in
 * AsyncCalls with error handlers. deriveKeyAndIv supplies the key and IV that both tasks build
 * from the password and salt.
 */
package app.crypto.providers;

import app.async.AsyncCall;
import app.crypto.CryptoProvider;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * AES/CBC crypto provider whose output carries a "Salted__" header and whose key and IV are
 * derived from the password and salt with MD5.
 */
public class LegacyCryptoProvider implements CryptoProvider
{
    /*
    ** Public
     */

    @Override
    public AsyncCall encrypt(final String plaintext, final String password,
            final KeyedResultCallback<byte[], String> callback)
    {
        return AsyncCall.create(new AesEncryptTask(this, callback, plaintext, password))
                .onError(AsyncCall.EXECUTOR, new StringResultErrorHandler(callback, password));
    }

    @Override
    public AsyncCall decrypt(final String content, final String password,
            final ResultCallback<byte[]> callback)
    {
        return AsyncCall.create(new AesDecryptTask(this, callback, content, password))
                .onError(AsyncCall.EXECUTOR, new BytesErrorHandler(callback));
    }

    public final byte[] deriveKeyAndIv(final byte[] password, int key, int iv, final byte[] salt,
            final byte[] dstKey, final byte[] dstIv) throws NoSuchAlgorithmException
    {
        // The bit sizes become counts of 4-byte words: 256 and 128 give 8 and 4, so digestBytes
        // holds 48 bytes.
        key = key / 32;
        iv = iv / 32;
        final var digestBytes = new byte[((key + iv) * 4)];
        final var digest = MessageDigest.getInstance("MD5");
        byte[] d = null;

        // Each block is MD5(previous block + password + salt)
        for (int i = 0; i < (key + iv); i += d.length / 4)
        {
            // A 16-byte MD5 block is 4 words, so for 12 words the rounds run at i = 0, 4 and 8.
            // Only the rounds after the first chain in the previous block.
            if (d != null) digest.update(d);
            digest.update(password);
            d = digest.digest(salt);
            digest.reset();
            // The minimum trims the last block. For 6 + 4 words, the third round copies only 8
            // bytes.
            System.arraycopy(d, 0, digestBytes, i * 4,
                    Math.min(d.length, ((key + iv) - i) * 4));
        }

        System.arraycopy(digestBytes, 0, dstKey, 0, key * 4);
        System.arraycopy(digestBytes, key * 4, dstIv, 0, iv * 4);

        return digestBytes;
    }
}
