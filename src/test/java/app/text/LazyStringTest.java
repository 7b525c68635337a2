/*
 * Checks that a LazyString built on a StringBuilder gives back the builder's text from toString.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LazyStringTest {

    @Test
    public void givesBackItsText() {
        assertEquals("Hello", new LazyString(new StringBuilder("Hello")).toString());
    }
}
