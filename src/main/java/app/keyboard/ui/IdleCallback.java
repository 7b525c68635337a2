package app.keyboard.ui;

public final class IdleCallback implements b.b.a.a.f.a_2 {

    /**
     * Shared single instance; the class holds no fields of its own.
     */
    public static final IdleCallback instance = new IdleCallback();

    /** A failed start of the SMS retriever is ignored. */
    @Override
    public void a(Exception e) {
    }

}
