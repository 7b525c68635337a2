/*
 * Logs a fixed deprecation warning through the provider's logger. It then passes null bytes to the
 * callback with the same warning text, in the slot where a successful encryption returns the key.
 */
package app.crypto.providers;

import app.text.callback.KeyedResultCallback;

final class OtpDeprecatedWarningTask implements Runnable
{
    /*
    ** Private
     */

    private final OtpCryptoProvider provider;
    private final KeyedResultCallback<byte[], String> callback;

    /*
    ** Package
     */

    OtpDeprecatedWarningTask(final OtpCryptoProvider provider,
            final KeyedResultCallback<byte[], String> callback)
    {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        final String warning = "OTP is deprecated for encryption. Use OTPv2 instead.";
        this.provider.logger.warning(warning);
        this.callback.onResult(null, warning);
    }
}
