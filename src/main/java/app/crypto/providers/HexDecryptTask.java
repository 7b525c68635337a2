/*
 * Decrypts the older OTP format, where the ciphertext is hex text. After a leading ".X" is removed
 * from the key, each two-digit pair is XORed with the matching key byte. The bytes go to the
 * callback, or null when the key is too short.
 */
package app.crypto.providers;

import app.text.callback.ResultCallback;

import java.io.ByteArrayOutputStream;

final class HexDecryptTask implements Runnable
{
    /*
    ** Private
     */

    private final OtpCryptoProvider provider;
    private final String hexText;
    private final String key;
    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    HexDecryptTask(final OtpCryptoProvider provider, final String hexText, final String key,
            final ResultCallback<byte[]> callback)
    {
        this.provider = provider;
        this.hexText = hexText;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        byte[] output = null;
        String keyText;
        final int l = this.hexText.length();

        this.provider.logger.info("Text to decrypt: " + this.hexText);
        keyText = (this.key.startsWith(".X")) ? this.key.substring(2)
                : this.key;
        final byte[] keyBytes = keyText.getBytes();

        // Each key byte covers two hex digits, so a 3-byte key allows at most 6 characters. This
        // bound also keeps j inside keyBytes for odd lengths.
        if (l > (keyBytes.length * 2))
        {
            this.provider.logger.warning("Key is to short to decode data.");
        }
        else
        {
            final var byteArrayOutputStream = new ByteArrayOutputStream(this.hexText.length() / 2);
            final byte spaceByte = " ".getBytes()[0];

            for (int i = 0, j = 0; i < l; i += 2, j++)
            {
                try
                {
                    final String b = this.hexText.substring(i, i + 2);
                    final byte value = (byte) Integer.parseInt(b, 16);
                    // For the pair "0A" and key byte 'A' (0x41), 0x0A ^ 0x41 = 0x4B, which is
                    // written as 'K'.
                    byteArrayOutputStream.write(value ^ keyBytes[j]);
                }
                catch (final Exception e)
                {
                    // An invalid pair, or a lone trailing digit that makes substring throw,
                    // becomes a space so later bytes keep their positions.
                    this.provider.logger.info("Bad byte at position " + i);
                    byteArrayOutputStream.write(spaceByte);
                }
            }

            output = byteArrayOutputStream.toByteArray();
        }

        this.callback.accept(output);
    }
}
