/*
 * Exercises each crypto provider through its callback interface, completing a future inside each
 * callback and waiting ten seconds, so a callback that never fires fails the test. Tests check
 * OTPv2 round trips and key rewriting, OTP hex decoding and its refusal to encrypt, legacy AES
 * against OpenSSL-style salted text, and sealing to a seeded sodium key pair. A handler on each
 * provider's logger records warnings, so failures are asserted by their exact messages in order.
 */
package app.crypto.providers;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.crypto.CryptoProvider;

import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

import sodium.crypto.error.SodiumException;
import sodium.crypto.keys.KeyPair;

/** The providers as a caller uses them: plain JUnit, android.util.Base64 comes from android-all. */
public class CryptoProvidersTest {

    /** Encrypts and waits for the callback: {ciphertext or null, key or message}. */
    static String[] encrypt(CryptoProvider provider, String text, String key) throws Exception {
        CompletableFuture<String[]> result = new CompletableFuture<>();
        // The ciphertext bytes are read as UTF-8 text, being base64 or hex for these providers;
        // the second slot holds the key, or a message when the ciphertext is null.
        provider.encrypt(text, key, (bytes, k) -> result.complete(new String[] {bytes == null ? null : new String(bytes, UTF_8), k}));
        // If the callback never fires, get throws a TimeoutException instead of hanging the test.
        return result.get(10, TimeUnit.SECONDS);
    }

    static String decrypt(CryptoProvider provider, String ciphertext, String key) throws Exception {
        CompletableFuture<byte[]> result = new CompletableFuture<>();
        // complete matches ResultCallback's single-argument shape, so a null plaintext completes
        // the future with null.
        provider.decrypt(ciphertext, key, result::complete);
        byte[] bytes = result.get(10, TimeUnit.SECONDS);
        return bytes == null ? null : new String(bytes, UTF_8);
    }

    static List<String> warnings(Logger logger) {
        // A copy-on-write list lets warnings logged from provider threads be added while the test
        // thread reads it.
        List<String> list = new CopyOnWriteArrayList<>();
        logger.addHandler(new Handler() {
            @Override public void publish(LogRecord record) {
                // Keeps the raw message, unformatted, so assertions compare the literal warning
                // texts.
                list.add(record.getMessage());
            }
            @Override public void flush() {}
            @Override public void close() {}
        });
        return list;
    }

    /**
     * Gives the plain base64 of the text, used to show the pad actually changed the ciphertext.
     */
    static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(UTF_8));
    }

    @Test
    public void otpV2RoundTripsWithTheKeyItReturns() throws Exception {
        OtpV2CryptoProvider otp = new OtpV2CryptoProvider();
        String[] longKey = encrypt(otp, "Hi there", "a longer pad key");
        // The 16-character key covers the 8-character text, so it comes back unchanged apart from
        // the ".B" prefix.
        assertEquals(".Ba longer pad key", longKey[1]);
        assertNotEquals(base64("Hi there"), longKey[0]);
        assertEquals("Hi there", decrypt(otp, longKey[0], longKey[1]));

        // A key shorter than the text is extended with fresh hex digits, not repeated
        String[] shortKey = encrypt(otp, "Hello, world", "k3y");
        // "Hello, world" has 12 characters and "k3y" has 3, so 9 hex digits are appended.
        assertTrue(shortKey[1], shortKey[1].matches("\\.Bk3y[0-9a-f]{9}"));
        assertNotEquals(base64("Hello, world"), shortKey[0]);
        assertEquals("Hello, world", decrypt(otp, shortKey[0], shortKey[1]));
    }

    @Test
    public void otpV2ErrorsGiveNullWithTheirWarnings() throws Exception {
        OtpV2CryptoProvider otp = new OtpV2CryptoProvider();
        List<String> warnings = warnings(otp.logger);
        // An empty key gives a null ciphertext and an empty string in the key slot.
        assertArrayEquals(new String[] {null, ""}, encrypt(otp, "text", ""));
        String ciphertext = encrypt(otp, "Hello, world", "k3y")[0];
        // ".Bk3y" leaves 3 key characters for 12 characters of text, too few to decode.
        assertNull(decrypt(otp, ciphertext, ".Bk3y"));
        // "k3y" repeated four times is long enough, so only the malformed base64 fails here.
        assertNull(decrypt(otp, "not*base64", ".Bk3yk3yk3yk3y"));
        // Exact list equality proves the successful encrypt logged nothing and each failure logged
        // once, in this order.
        assertEquals(Arrays.asList("OTPv2 Source Key cannot be empty.", "Key is not long enough to decode data.",
                "Encrypted source is not base64 encoded."), warnings);
    }

    @Test
    public void otpDecryptsHexAndNoLongerEncrypts() throws Exception {
        OtpCryptoProvider otp = new OtpCryptoProvider();
        List<String> warnings = warnings(otp.logger);
        // 'H'^'a' = 0x29, 'i'^'b' = 0x0b, '!'^'c' = 0x42
        assertEquals("Hi!", decrypt(otp, "290b42", ".Xabc"));
        // UTF-8 "é" is c3 a9: c3^'d' = 0xa7, a9^'e' = 0xcc, pairs above 7f
        assertEquals("Café", decrypt(otp, "220305a7cc", ".Xabcde"));
        // Two key characters cannot cover three bytes, so the result is null.
        assertNull(decrypt(otp, "290b42", ".Xab"));
        // Only containment is checked, so other warnings from this provider do not fail the test.
        assertTrue(warnings.contains("Key is to short to decode data."));
        String message = "OTP is deprecated for encryption. Use OTPv2 instead.";
        // Encryption always fails, with the deprecation notice in the key slot and no ciphertext.
        assertArrayEquals(new String[] {null, message}, encrypt(otp, "text", "key"));
    }

    @Test
    public void legacyRoundTripsAndReadsOpenSslText() throws Exception {
        LegacyCryptoProvider aes = new LegacyCryptoProvider();
        String[] encrypted = encrypt(aes, "Legacy text", "pw");
        // AES hands back the password unchanged, with no prefix.
        assertEquals("pw", encrypted[1]);
        // The first eight decoded bytes are the "Salted__" marker that precedes the salt in
        // OpenSSL's format.
        assertEquals("Salted__", new String(Base64.getDecoder().decode(encrypted[0]), UTF_8).substring(0, 8));
        assertEquals("Legacy text", decrypt(aes, encrypted[0], "pw"));
        // openssl enc -aes-256-cbc -md md5 -pass pass:pw with salt "12345678"
        assertEquals("Legacy text", decrypt(aes, "U2FsdGVkX18xMjM0NTY3OAVd/2rQAJ6qJUUzfYf5oKg=", "pw"));
        // Text that is not base64 gives null rather than an exception.
        assertNull(decrypt(aes, "not*base64", "pw"));
    }

    @Test
    public void sodiumSealsToASeededKeyPair() throws Exception {
        SodiumCryptoProvider sodium = new SodiumCryptoProvider();
        List<String> warnings = warnings(sodium.logger);
        byte[] seed = new byte[32];
        Arrays.fill(seed, (byte) 7);
        KeyPair pair = sodium.sodium.createKeyPair(seed);
        // A copy of the same seed gives an equal pair, so key generation is deterministic and
        // pairs compare by value.
        assertEquals(pair, sodium.sodium.createKeyPair(seed.clone()));
        // 64 uppercase hex digits correspond to a 32-byte public key.
        assertTrue(pair.publicKey.toHex().matches("[0-9A-F]{64}"));
        assertNotEquals(pair.publicKey, pair.secretKey);

        String pub = Base64.getEncoder().encodeToString(pair.publicKey.bytes);
        // Decryption takes the public and secret keys, base64-encoded and joined by a comma.
        String keys = pub + "," + Base64.getEncoder().encodeToString(pair.secretKey.bytes);
        String[] sealed = encrypt(sodium, "Sealed text", pub);
        // The returned key is the public key behind an ".E" prefix.
        assertEquals(".E" + pub, sealed[1]);
        assertEquals("Sealed text", decrypt(sodium, sealed[0], keys));

        // A public key alone is not a key pair, which logs the first expected warning and gives
        // null.
        assertNull(decrypt(sodium, sealed[0], pub));
        // A pair from a different seed cannot open the sealed text, which logs the second warning.
        KeyPair other = sodium.sodium.createKeyPair(new byte[32]);
        assertNull(decrypt(sodium, sealed[0], Base64.getEncoder().encodeToString(other.publicKey.bytes) + ","
                + Base64.getEncoder().encodeToString(other.secretKey.bytes)));
        assertEquals(Arrays.asList("Invalid keypair for RSA decryption.", "Failed to decrypt data: " + sealed[0]), warnings);
        // A 31-byte seed is rejected by throwing an exception, not by a null result.
        assertEquals("Seed is incorrect size.",
                assertThrows(SodiumException.class, () -> sodium.sodium.createKeyPair(new byte[31])).getMessage());
    }
}
