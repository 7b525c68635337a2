/*
 * Empty AppCompatActivity subclass; lint's unregistered-activity warning is suppressed.
 */
package ui.tooltip;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("Registered")
public class TooltipHostView extends AppCompatActivity {
}
