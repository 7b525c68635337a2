package sodium.crypto;

import com.goterl.lazysodium.Sodium;
import com.sun.jna.Native;

/**
 * This class instantiates the Sodium wrapping class.
 */
public class SodiumWrapper extends Sodium {

    /**
     * Construct a sodium class.
     */
    public SodiumWrapper() {

        // Each class's native methods are bound separately, so both the base and this subclass are
        // registered against libsodium.
        Native.register(Sodium.class, "sodium");
        Native.register(SodiumWrapper.class, "sodium");

        // sodium_init returns 0 on first success, 1 if already initialised, and -1 only on
        // failure.
        if (sodium_init() == -1) {
            throw new IllegalStateException("Sodium library could not be initialised properly.");
        }
    }
}
