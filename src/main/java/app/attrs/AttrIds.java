package app.attrs;

/* Attribute ids of a styleable. */
public final class AttrIds {
    /**
     * Order matters: obtainStyledAttributes indexes its results by position in this array.
     */
    public static final int[] attributeIds;

    static {
        attributeIds = new int[]{2130968972, 2130968973, 2130968974, 2130968975};
    }
}
