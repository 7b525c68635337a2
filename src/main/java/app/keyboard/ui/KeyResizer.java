/*
 * Fits an icon key's drawables to a new key size. It computes one centered square and gives all
 * five icon states the same bounds, then asks the key to redraw.
 */
package app.keyboard.ui;

import android.graphics.drawable.Drawable;

import com.aldelix.xqmessage.KeyboardKey;

public final class KeyResizer implements Runnable {

    public final int width;
    public final int height;
    public final KeyboardKey key;

    public KeyResizer(KeyboardKey key, int width, int height) {

        this.key    = key;
        this.width  = width;
        this.height = height;

    }

    public void run() {

        if (!this.key.hasIcon) {

            return;

        }

        // Center a square of the smaller dimension inside the key
        int size = (this.width > this.height) ? this.height : this.width;

        // For width 120 and height 80: size 80, left 20, top 0, right 100, bottom 80. An odd
        // leftover rounds down, so width 81 gives left 0.
        int left   = (this.width - size) / 2;
        int top    = (this.height - size) / 2;
        int right  = size + left;
        int bottom = size + top;

        Drawable[] icons = new Drawable[] {
                this.key.normalIcon,
                this.key.pressedIcon,
                this.key.shiftIcon,
                this.key.altIcon,
                this.key.altShiftIcon
        };

        for (Drawable icon : icons) {

            if (icon != null) {

                icon.setBounds(left, top, right, bottom);

            }

        }

        this.key.invalidate();

    }

}
