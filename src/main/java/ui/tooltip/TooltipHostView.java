package ui.tooltip;

import android.annotation.SuppressLint;

/**
 * Lint's registration check is switched off for this class.
 */
@SuppressLint("Registered")
public class TooltipHostView extends a.b.c.e_2 {
}
