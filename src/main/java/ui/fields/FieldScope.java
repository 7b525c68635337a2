/*
 * Enumerates four field scopes, each carrying an int code from 0 to 3 that matches its declaration
 * order, plus a Companion instance of an empty holder class.
 */
package ui.fields;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FieldScope {

    ALL_FIELDS(0x0),
    CURRENT_FIELD(0x1),
    COMPLETED_FIELDS(0x2),
    NO_FIELDS(0x3);

    public static final ScopeMarker Companion = new ScopeMarker(null);

    public final int value;

    FieldScope(int value) {
        this.value = value;
    }

    /**
     * Companion holder of the scopes.<br/>
     */
    public static final class ScopeMarker {

        public ScopeMarker(DefaultConstructorMarker marker) {
        }
    }
}
