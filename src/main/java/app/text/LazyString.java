package app.text;

/**
 * LazyString implementation
 */
public final class LazyString {

    /**
     * Internal StringBuilder reference
     */
    public StringBuilder builder;

    /**
     * Internal Strings
     */
    public final String prefix;
    public final String text;
    public final String suffix;
    public String cached;

    /**
     * Initialize LazyString instance
     *
     * @param string CharSequence object, kept as a String
     */
    public LazyString(CharSequence string) {
        prefix = "";
        text = string.toString();
        suffix = "";
        cached = text;
    }

    /**
     * (OVERRIDDEN) String output of this LazyString instance
     *
     * @implNote The suffix is appended only for the output and removed from the builder again
     */
    @Override
    public String toString() {
        // Without a builder the cached value is returned, which starts out as the text.
        if (builder == null) return this.cached;
        if (suffix.equals("")) {
            return builder.toString();
        } else {
            // The length is restored after appending, so the builder is unchanged across calls.
            int len = builder.length();
            String str = builder.append(suffix).toString();
            builder.setLength(len);
            return str;
        }
    }

}
