package sodium.crypto.keys;

import sodium.crypto.SeedKeyPairGenerator;

public class KeyBytes {

    public byte[] bytes;

    public KeyBytes(byte[] bytes) {

        this.bytes = bytes;
    }

    /**
     * Compare with a class to see if equal.<br/>
     *
     * @param comparison The class to compare with this class.
     * @return True if the classes contents are the same. and instance of this class'.
     */
    @Override
    public boolean equals(Object comparison) {

        if (!(comparison instanceof KeyBytes)) {
            return false;
        }
        KeyBytes compKey = (KeyBytes) comparison;

        return compKey.toHex().equalsIgnoreCase(this.toHex());
    }

    /**
     * Convert the bytes to an upper-case hex string.<br/>
     *
     * @return A hexed string.
     */
    public String toHex() {

        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking undoes sign extension, so byte -1 becomes 255 and not a negative index.
            int v = bytes[j] & 0xFF;
            // The high nibble comes first, then the low nibble.
            hexChars[j * 2] = SeedKeyPairGenerator.HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = SeedKeyPairGenerator.HEX_CHARS[v & 0x0F];
        }
        return new String(hexChars);
    }
}
