/*
 * Encrypts a string with AES-256-CBC under a key and IV derived from the password and a fresh
 * 8-byte salt. It then Base64-encodes "Salted__", the salt and the ciphertext in that order, which
 * is the layout AesDecryptTask reads back. The callback receives the encoded bytes, or null if any
 * step threw, together with the password.
 */
package app.crypto.providers;

import app.text.callback.KeyedResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

final class AesEncryptTask implements Runnable
{
    /*
    ** Private
     */

    private final LegacyCryptoProvider provider;
    private final KeyedResultCallback<byte[], String> callback;
    private final String plaintext;
    private final String password;

    /*
    ** Package
     */

    AesEncryptTask(final LegacyCryptoProvider provider,
            final KeyedResultCallback<byte[], String> callback, final String plaintext,
            final String password)
    {
        this.provider = provider;
        this.callback = callback;
        this.plaintext = plaintext;
        this.password = password;
    }

    @Override
    public void run()
    {
        byte[] output = null;

        try
        {
            // The first 8 characters of a random UUID string are hex digits, so the salt is 8
            // ASCII bytes.
            final byte[]
                    saltBytes = UUID.randomUUID().toString().substring(0, 8).getBytes(),
                    prefix = {'S','a','l','t','e','d','_','_'};
            final var key = new byte[32];
            final var iv = new byte[16];
            this.provider.deriveKeyAndIv(this.password.getBytes(StandardCharsets.UTF_8), 256, 128,
                    saltBytes, key, iv);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            final byte[] data = cipher.doFinal(this.plaintext.getBytes());
            // A 5-byte plaintext pads to 16 ciphertext bytes, so the output is 8 + 8 + 16 = 32
            // bytes. NO_WRAP encodes that as 44 characters with no line breaks.
            output = new byte[data.length + prefix.length + saltBytes.length];
            System.arraycopy(prefix, 0, output, 0, prefix.length);
            System.arraycopy(saltBytes, 0, output, prefix.length, saltBytes.length);
            System.arraycopy(data, 0, output, prefix.length + saltBytes.length, data.length);
            output = android.util.Base64.encode(output, android.util.Base64.NO_WRAP);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        this.callback.onResult(output, this.password);
    }
}
