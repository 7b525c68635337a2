/*
 * The two key layouts a keyboard can show: letters or numbers.
 */
package app.keyboard.ui;

public enum  KeyboardMode {
    Letters,
    Numerical
}
