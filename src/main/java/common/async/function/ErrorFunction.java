package common.async.function;

/**
 * Maps a failure to a value.
 */
public interface ErrorFunction {
    Object apply(Object error);
}
