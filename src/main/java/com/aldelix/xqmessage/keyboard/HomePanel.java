package com.aldelix.xqmessage.keyboard;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.tooltip.SlideLayout;
import ui.tooltip.Tooltip;
import app.keyboard.ui.KeyboardMode;
import app.keyboard.ui.panel.EncryptButtonListener;
import app.keyboard.ui.panel.SettingsClickListener;

import com.aldelix.xqmessage.ClickableSpace;
import com.aldelix.xqmessage.KeyboardKey;
import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.XQKeyboardView;
import com.aldelix.xqmessage.screens.OnboardEncryptScreen;

import java.util.logging.Logger;

/**
 * Keyboard home panel with the encrypt and settings buttons, the expiration spinner and the keys
 */

public class HomePanel extends SlideLayout implements AdapterView.OnItemSelectedListener, View.OnKeyListener, LifecycleOwner {
    // Logger
    public Logger logger = Logger.getLogger(getClass().getName(), null);

    // Keyboard
    public XQInputKeyboardService keyboard;

    // Selection spinner
    public Spinner expirationSpinner;

    // Encrypt button has a default click listener
    public ImageButton sendButton;

    // Configuration button
    public ImageButton settingsButton;

    // Override lifecycle usage
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    /** Vanilla constructor */
    public HomePanel(Context context, AttributeSet attrs) {
        // The mode is reset and the key list cleared on every construction, so keys from an
        // earlier panel do not remain. onAttachedToWindow refills the list.
        super(context, attrs);

        // Keep the keyboard service
        if (context instanceof XQInputKeyboardService) {
            // Check the operations
            keyboard = (XQInputKeyboardService) context;

            // In our starting state we always produce lower case, this is quicker to type out long messages first
            keyboard.shiftHeld = false;
            keyboard.keyboardMode = KeyboardMode.Letters;
            keyboard.shifted = false;
            keyboard.altLayer = false;

            // Reset keyboard
            keyboard.keys.clear();
        }

        // This case should not happen
        else {
            Log.w("com.aldelix", "Did not find correct context during construction");
        }
    }

    /** Runs the update */
    @Override
    public void initAnimations() {
        // In layout preview there is no keyboard service, so the animations are skipped.
        if (!isInEditMode()) {
            initAnimationsFromBottom();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Read the default
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /** Setup the keyboard configuration panel */
    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();

        // Break out here
        if (isInEditMode())
            return;

        // Log the attach
        logger.info("Attached home panel to window");

        // Setup the keyboard
        if (keyboard == null) {
            // This fallback applies when the panel was built with another context. It throws if
            // the root has no keyboard view.
            keyboard = ((XQKeyboardView) getRootView()
                    .findViewById(R.id.keyboard)).inputService;
        }

        // Remove the last view since we want to replace it by another
        keyboard.removeLastView();

        // Encrypt button
        sendButton = findViewById(R.id.home_kb_send);

        // Settings button
        settingsButton = findViewById(R.id.home_kb_settings);

        // Settings click listener
        final View.OnClickListener settingsClickListener = new SettingsClickListener(this);

        // Listen to clicks on the settings button
        settingsButton.setOnClickListener(settingsClickListener);

        // Set the click listener
        sendButton.setOnClickListener(new EncryptButtonListener(this));

        // The inner layout content
        ConstraintLayout innerLayout = findViewById(R.id.center_keyboard_content);

        // Add the spinner
        expirationSpinner = findViewById(R.id.home_kb_expiration_label);

        // Get the default entries
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(keyboard,
                R.array.expiration_array, R.layout.spinner_item);

        // Custom layout for the dropdown
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // Set the adapter
        expirationSpinner.setAdapter(adapter);

        // The item
        expirationSpinner.setOnItemSelectedListener(this);

        // Stored expiration
        int exp = keyboard.accountStore.preferences.getInt("default.exp", 72);

        // The expiration preset value is stored as a integer
        switch (exp) {
            // Each stored value maps to its index in expiration_array: 1, 3, 24, 72, 168, 730 and
            // 2190 go to 0 through 6. Any other value leaves the spinner where the adapter put it.
            // The listener is already set, so the selection is delivered to onItemSelected, which
            // writes default.exp again.
            case 1: expirationSpinner.setSelection(0); break;
            case 3: expirationSpinner.setSelection(1); break;
            case 24: expirationSpinner.setSelection(2); break;
            case 72: expirationSpinner.setSelection(3); break;
            case 168: expirationSpinner.setSelection(4); break;
            case 730: expirationSpinner.setSelection(5); break;
            case 2190: expirationSpinner.setSelection(6); break;
        }

        // Default just in case
        int dimenKeyHeight = 0;

        // Let's get the correct height dimension of our space
        try {
            // Keys take 8.5% of the screen height
            dimenKeyHeight = (int) ( getResources().getDisplayMetrics().heightPixels * 0.085 );

            // Give it a minimum limit of 110 pixels
            if (dimenKeyHeight < 110) {
                // 8.5% of the height with a floor of 110 pixels. A 1080 pixel tall screen gives
                // 91, raised to 110. A 2400 pixel screen gives 204. Hints need 0.3 × height above
                // 40, which means a key height of at least 134: 110 gives 33 and no hints, while
                // 204 gives 61 and shows them.
                dimenKeyHeight = 110;
            }
        }
        catch(Exception e) {
            // On failure the height stays 0. Hints are then off and key heights are left as
            // inflated, because of the check for heights above 0.
            e.printStackTrace();
        }

        // Show inlined hints?
        keyboard.showHints = 0.3f * dimenKeyHeight > 40;

        // Number of child views
        int i, childCount = innerLayout.getChildCount();

        // Scan for the actual field keys
        for (i = 0; i < childCount; i++) {
            // Process item
            View item = innerLayout.getChildAt(i);

            // Validate keyboard key type
            if (item instanceof KeyboardKey) {
                // The key
                KeyboardKey keyboardKey = (KeyboardKey) item;

                // Link the key to the keyboard
                keyboardKey.service = keyboard;

                // The key lookup by context
                keyboard.keys.add(keyboardKey);

                // Id of a linked view
                int linkedSpaceId = keyboardKey.linkedSpaceId;

                // The linked view forwards its touches to this key
                if (linkedSpaceId > 0) {
                    // Get the linked view
                    ClickableSpace linkedSpace = findViewById(linkedSpaceId);

                    // Validate
                    if (linkedSpace != null) {
                        // Add this one as a key to the keyboard
                        keyboard.keys.add(linkedSpace);

                        // We use the linked key as a lookup for the shift and trigger event when moved
                        linkedSpace.setOnTouchListener(keyboardKey);
                    }
                }

                // Setup branched content for the current key access
                if (!keyboardKey.outputText.isEmpty()) {
                    // The parent layout
                    ConstraintLayout kbLayout = (ConstraintLayout) keyboardKey.getParent();

                    // Inline text emblem is missing
                    if (keyboardKey.label == null) {
                        // Create the alt key label
                        keyboardKey.label = new TextView(keyboardKey.service);

                        // Keyboard alternate key
                        keyboardKey.label.setTextAppearance(R.style.KeyboardAltKey);

                        // Output text
                        keyboardKey.label.setText(keyboardKey.outputText);

                        // The label layout params
                        ConstraintLayout.LayoutParams labelParams =
                                new ConstraintLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);

                        // Aligned to the key
                        labelParams.topToTop = labelParams.rightToRight = keyboardKey.getId();
                        labelParams.rightMargin = 15;
                        keyboardKey.label.setLayoutParams(labelParams);

                        // Add the alt key to the layout as if it was nested under the regular key
                        kbLayout.addView(keyboardKey.label);

                        // Make sure to invalidate the size to have all primary keys the same size
                        keyboardKey.label.invalidate();
                    }
                    else {
                        // An existing label keeps its params, but its height becomes 30% of the
                        // key height, so 204 gives 61. The cast throws if the label sits in a
                        // layout other than ConstraintLayout.
                        ViewGroup.MarginLayoutParams params =
                                (ConstraintLayout.LayoutParams) keyboardKey.label.getLayoutParams();
                        params.height = (int)(0.3f * dimenKeyHeight);
                        keyboardKey.label.setLayoutParams(params);
                    }

                    // Hide the secondary label text unless set through above
                    if (!keyboard.showHints) {
                        // GONE removes the label from layout, so keys measure without it. This
                        // applies to new and existing labels alike.
                        keyboardKey.label.setVisibility(View.GONE);
                    }
                }

                // Change the actual key height
                if (dimenKeyHeight > 0) {
                    // Get the layout params and set the calculated height
                    ViewGroup.LayoutParams lp = keyboardKey.getLayoutParams();

                    // Check len params
                    if (lp != null) {
                        // Set new value
                        lp.height = dimenKeyHeight;

                        // Commit again
                        keyboardKey.setLayoutParams(lp);
                    }
                }
            }
        }

        // Grab access to accounting and check
        boolean firstRun = keyboard.accountStore.preferences.getBoolean("home.first-run", true);

        // Show the tutorial on first run and during onboard screen 2
        if (OnboardEncryptScreen.encryptShown || firstRun) {
            // Only a display caused by the first run clears home.first-run. A display caused by
            // the onboarding flag leaves the stored flag unchanged.
            if (!OnboardEncryptScreen.encryptShown) {
                // Persist this key
                keyboard.accountStore.preferences.edit().putBoolean("home.first-run", false).apply();

                // Reset the flag
                OnboardEncryptScreen.encryptShown = false;
            }

            // We belong in guide mode for now
            logger.info("Tutorial is active, show helper balloon");

            // Show the main button
            showTutorial();
        }
    }

    /** When the onboarding screen is active we always show the tips in the guide */
    public void showTutorial() {
        // Two thirds of the screen width
        int width = Resources.getSystem().getDisplayMetrics().widthPixels / 3 * 2;

        // Default size is not set
        if (width == 0) {
            // The division happens first, so 1080 becomes 360 and then 720. 600 is used only when
            // the system reports a width of 0.
            width = 600;
        }

        // Show the tooltip
        Tooltip.show(keyboard,
                "Tap the Encrypt button after typing your message",
                sendButton, width, Tooltip.Placement.BottomRight);
    }

    /** On key will be called here */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves every key event to other handlers.
        return false;
    }

    /** Saves the selected expiration */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Default expiration
        int exp = 72;

        // Process state
        switch(position) {
            // Positions without a case keep the default of 72. The value is saved with apply, and
            // encryptContent reads it on the next encryption.
            case 0: exp = 1; break;
            case 1: exp = 3; break;
            case 2: exp = 24; break;
            case 4: exp = 168; break;
            case 5: exp = 730; break;
            case 6: exp = 2190; break;
        }

        // Update access value (applies for the encrypt call)
        keyboard.accountStore.preferences.edit().putInt("default.exp", exp).apply();
    }

    /** Required by the spinner event */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // We do not do anything if this is the case
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
    }

    // The lifecycle of this panel
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
