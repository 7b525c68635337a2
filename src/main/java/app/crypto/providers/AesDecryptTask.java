/*
 * Decrypts a Base64 text whose bytes are an 8-byte header, an 8-byte salt and AES-256-CBC
 * ciphertext. The key and IV come from the password and salt through the provider's
 * deriveKeyAndIv. run hands the plaintext bytes, or null on any failure, to the callback once.
 */
package app.crypto.providers;

import app.text.callback.ResultCallback;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

final class AesDecryptTask implements Runnable
{
    /*
    ** Private
     */

    private final LegacyCryptoProvider provider;
    private final ResultCallback<byte[]> callback;
    private final String ciphertext;
    private final String password;

    /*
    ** Package
     */

    AesDecryptTask(final LegacyCryptoProvider provider, final ResultCallback<byte[]> callback,
            final String ciphertext, final String password)
    {
        this.provider = provider;
        this.callback = callback;
        this.ciphertext = ciphertext;
        this.password = password;
    }

    @Override
    public void run()
    {
        byte[] output = null;

        try
        {
            final byte[] data = android.util.Base64.decode(
                    this.ciphertext.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            // Bytes 0 to 7 are skipped without being checked. Input shorter than 16 bytes makes
            // one of these copies throw, and that ends as a null result.
            final byte[] saltBytes = Arrays.copyOfRange(data, 8, 16);
            final byte[] message = Arrays.copyOfRange(data, 16, data.length);
            final var key = new byte[32];
            final var iv = new byte[16];
            // 256 and 128 are bit sizes, which fill the 32-byte key and the 16-byte IV.
            this.provider.deriveKeyAndIv(this.password.getBytes(StandardCharsets.UTF_8), 256, 128,
                    saltBytes, key, iv);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", new BouncyCastleProvider());
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            output = cipher.doFinal(message);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        this.callback.accept(output);
    }
}
