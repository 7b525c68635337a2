package sodium.crypto.error;

/**
 * Thrown when a Sodium operation fails.
 */
public class SodiumException extends Exception {

    /**
     * A checked exception, so callers must catch or declare it.
     */
    public SodiumException(String message) {

        super(message);
    }

}
