package sodium.crypto;

import sodium.crypto.error.SodiumException;
import sodium.crypto.keys.KeyBytes;
import sodium.crypto.keys.KeyPair;

/**
 * Seeds and creates a private and public key.
 */
public class SeedKeyPairGenerator {

    /**
     * Indexed by a 4-bit value from 0 to 15, giving upper-case hex digits; KeyBytes.toHex reads
     * it.
     */
    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    public final SodiumWrapper sodium;

    public SeedKeyPairGenerator(SodiumWrapper sodiumWrapper) {

        sodium = sodiumWrapper;
    }

    /**
     * Create a key from a seed.<br/>
     *
     * @param seed The seed needed to create a key.
     * @return A key pair.
     * @throws SodiumException When any error happens.
     */
    public KeyPair createKeyPair(byte[] seed) throws SodiumException {
        // Both buffers are 32 bytes, the size crypto_box_seed_keypair writes for each key.
        byte[] publicKeyBytes = new byte[32];
        sodium.randombytes_buf(publicKeyBytes, 32);
        byte[] privateKeyBytes = new byte[32];
        sodium.randombytes_buf(privateKeyBytes, 32);

        // The seed must be exactly 32 bytes, the size the native call reads.
        if (!(32 == seed.length)) {
            throw new SodiumException("Seed is incorrect size.");
        } else if (!isSuccess(sodium.crypto_box_seed_keypair(publicKeyBytes, privateKeyBytes, seed))) {
            throw new SodiumException("Unable to create a public and private key.");
        }

        return new KeyPair(new KeyBytes(publicKeyBytes), new KeyBytes(privateKeyBytes));
    }

    /**
     * Get the condition as a success or fail.
     *
     * @param resultCode The result code.
     * @return The result code as a passing or failing result.
     */
    public boolean isSuccess(int resultCode) {

        return 0 == resultCode;
    }

}
