/*
 * Starts encryption from the home keyboard. If the field holds non-blank text, it sets the launch
 * purpose to log in and encrypt. It then inflates a busy panel, sizes it to the home panel and
 * adds it to that panel's overlay.
 */
package app.keyboard.ui.panel;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroupOverlay;
import android.widget.Toast;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.keyboard.BusyPanel;
import com.aldelix.xqmessage.keyboard.HomePanel;

public final class EncryptButtonListener implements View.OnClickListener {

    public final HomePanel panel;

    public EncryptButtonListener(HomePanel panel) {

        this.panel = panel;

    }

    public void onClick(View v) {

        String text = panel.keyboard.getFieldText();

        // Text made only of whitespace counts as empty and stops here with a toast.
        if (text.trim().isEmpty()) {

            Toast.makeText(panel.keyboard, "Your input text field is empty.", Toast.LENGTH_LONG).show();

            return;

        }

        ViewGroupOverlay overlay = panel.getOverlay();

        panel.keyboard.inputPurpose = XQInputKeyboardService.LaunchPurpose.LOGIN_AND_ENCRYPT;

        BusyPanel loadScreen = (BusyPanel)LayoutInflater.from(panel.keyboard)
                .inflate(R.layout.busy_kb, null, false);

        Rect keyboardRect = new Rect();
        panel.getDrawingRect(keyboardRect);

        int height = keyboardRect.bottom - keyboardRect.top;
        int width  = keyboardRect.right - keyboardRect.left;

        // Views added to an overlay are not laid out by a parent, so the busy panel is measured
        // and laid out by hand to exactly cover the keyboard.
        loadScreen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        loadScreen.layout(0, 0, width, height);

        overlay.add(loadScreen);

        loadScreen.setOverlay(overlay);

    }

}
