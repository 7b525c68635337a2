/*
 * Holds two public static int arrays, one of eleven values and one of a single value; the class
 * has no methods or logic.
 */
package ui.fields;

/**
 * Styleable attribute ids.
 */
public final class AttributeIds {

    public static final int[] styleableIds = {
            2130968723,
            2130968751,
            2130968752,
            2130968791,
            2130968792,
            2130968793,
            2130968794,
            2130968806,
            2130968807,
            2130968874,
            2130968922};
    public static final int[] keyboardIds = {
            2130968698};
}
