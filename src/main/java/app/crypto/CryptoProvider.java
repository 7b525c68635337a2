package app.crypto;

import app.async.AsyncCall;
import app.text.callback.KeyedResultCallback;
import app.text.callback.ResultCallback;

/**
 * Encrypts to bytes and the key that opens them, and decrypts with that key.
 */
public interface CryptoProvider
{
    AsyncCall encrypt(String plaintext, String key, KeyedResultCallback<byte[], String> callback);

    AsyncCall decrypt(String ciphertext, String key, ResultCallback<byte[]> callback);
}
