package app.crypto.providers;

import app.text.callback.ResultCallback;

import java.nio.charset.StandardCharsets;

final class Base64XorDecryptTask implements Runnable
{
    /*
    ** Private
     */

    private final OtpV2CryptoProvider provider;
    private final String text;
    private final String key;
    private final ResultCallback<byte[]> callback;

    /*
    ** Package
     */

    Base64XorDecryptTask(final OtpV2CryptoProvider provider, final String text, final String key,
            final ResultCallback<byte[]> callback)
    {
        this.provider = provider;
        this.text = text;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        String base64Content = this.text;
        byte[] base, results = null;
        if (base64Content.startsWith(".B")) base64Content = base64Content.substring(2);

        try
        {
            base = android.util.Base64.decode(this.key, android.util.Base64.NO_WRAP);
            if (base == null) throw new NullPointerException("Base 64 decode fail");
        }
        catch (final Exception e)
        {
            this.provider.logger.warning("Encrypted source is not base64 encoded.");
            this.callback.accept(null);
            return;
        }

        final var keyBytes = base64Content.getBytes();

        if (base.length <= keyBytes.length)
        {
            for (int i = 0; i < base.length; i++) base[i] ^= keyBytes[i % keyBytes.length];
            results = new String(base, StandardCharsets.UTF_8).getBytes();
        }
        else
        {
            this.provider.logger.warning("Key is not long enough to decode data.");
        }

        this.callback.accept(results);
    }
}
