package sodium.crypto.keys;

/**
 * A class representing a key pair.
 */
public class KeyPair {

    public KeyBytes publicKey;

    public KeyBytes secretKey;

    /**
     * Construct a key pair with both private and public keys.
     *
     * @param publicKey The public key.
     * @param secretKey The secret key.
     */
    public KeyPair(KeyBytes publicKey, KeyBytes secretKey) {
        this.publicKey = publicKey;
        this.secretKey = secretKey;
    }

    /**
     * Compare with a class to see if equal.<br/>
     *
     * @param comparison The class to compare with this class.
     * @return True if the classes contents are the same. and instance of this class'.
     */
    @Override
    public boolean equals(Object comparison) {
        if (!(comparison instanceof KeyPair)) {
            return false;
        }
        KeyPair compKey = (KeyPair) comparison;

        // Each key comparison uses KeyBytes.equals, which compares the byte contents rather than
        // the array references.
        return compKey.secretKey.equals(this.secretKey) && compKey.publicKey.equals(this.publicKey);
    }
}
