package com.aldelix.xqmessage.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ui.tooltip.SlideLayout;
import ui.tooltip.Tooltip;
import app.keyboard.ui.panel.AlgorithmChangeListener;
import app.keyboard.ui.panel.AlgorithmHelpListener;
import app.keyboard.ui.panel.BackButtonListener;
import app.keyboard.ui.panel.DorHelpListener;
import app.keyboard.ui.panel.DorToggleListener;
import app.keyboard.ui.panel.OpenActivityListener;

import com.aldelix.android.common.ColoredSwitch;
import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQInputKeyboardService;
import com.aldelix.xqmessage.XQKeyboardView;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.logging.Logger;

/** Keyboard settings panel: delete on read, algorithm and account */

public class SettingsPanel extends SlideLayout {
  // Logger
  public Logger logger = Logger.getLogger(getClass().getName(), null);

  // Tool tip
  public Tooltip tooltip = null;

  // Keyboard
  public XQInputKeyboardService keyboard;

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  /** Keeps the keyboard service when constructed from it */
  public SettingsPanel(Context context, AttributeSet attrs) {
    // keyboard stays null for other contexts. onAttachedToWindow then takes it from the keyboard
    // view in the root.
    super(context, attrs);

    // Keep the keyboard service
    if (context instanceof XQInputKeyboardService) {
      // Set the keyboard
      keyboard = (XQInputKeyboardService) context;
    }
  }

  /** Runs the animations unless in edit mode */
  @Override
  public void initAnimations() {
    // Layout preview has no keyboard service, so the animations are skipped.
    if (!isInEditMode()) {
      initAnimationsFromBottom();
    }
  }

  /** Callback for initializing the keyboard */
  @Override
  public void onAttachedToWindow () {
    super.onAttachedToWindow();

    // Break here
    if (isInEditMode())
      return;

    // Setup the keyboard
    if (keyboard == null) {
      // This fallback applies when the panel was built with another context. It throws if the root
      // has no keyboard view.
      keyboard = ((XQKeyboardView) getRootView()
        .findViewById(R.id.keyboard)).inputService;
    }

    // A failure in here is printed and the rest is skipped: view removal, padding and small screen
    // styling. The listeners and values below are still set up.
    try {
      // Remove the last view
      keyboard.removeLastView();

      // The height of the display
      int heightPixels = getResources().getDisplayMetrics().heightPixels;

      // Theme for the colors
      Resources.Theme theme = keyboard.getTheme();

      // Adjust tooltip scaling based on user's phone type
      Tooltip.DEFAULT_PADDING = heightPixels >= 1700 ? 40 : 20;

      // Different styling based on the size
      if (heightPixels < 1700) {
        // Hide the mode and semantics
        findViewById(R.id.delete_tooltip).setVisibility(View.GONE);
        // On screens under 1700 pixels tall the help icons are hidden. The titles keep their help
        // click listeners, so help stays reachable by tapping them.
        findViewById(R.id.mode_tooltip).setVisibility(View.GONE);

        // Titles take the tooltip color
        ((TextView) findViewById(R.id.settings_kb_dor_title))
          .setTextColor(getResources()
            .getColor(R.color.xqdeepblue, theme));

        ((TextView) findViewById(R.id.settings_kb_algorithm_title))
          .setTextColor(getResources()
            .getColor(R.color.xqdeepblue, theme));
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    // Settings button is always available
    findViewById(R.id.settings_kb_back)
      .setOnClickListener(new BackButtonListener(this));

    // Configure the dor toggle
    ColoredSwitch dorSwitch = findViewById(R.id.settings_kb_dor);

    // Algorithm choice
    SegmentedGroup algoSwitch = findViewById(R.id.settings_kb_algorithm);

    // Login button, shown only for guests
    ImageButton loginButton = findViewById(R.id.settings_kb_login);

    // Register for click event on the custom switch
    dorSwitch.setOnClickListener(new DorToggleListener(this, dorSwitch));

    // Config the chosen value for the time being
    dorSwitch.setChecked(keyboard.accountStore.preferences.getBoolean("default.dor", false));

    // Add a change listener
    algoSwitch.setOnCheckedChangeListener(new AlgorithmChangeListener(this));

    // Get current algo choice
    final String algo = keyboard.accountStore.preferences.getString("default.algo", "OTPv2");

    // Selected item reference
    int selection;

    // Try the user selected setting
    if (algo.equals("OTPv2")) {
      // A missing key reads as OTPv2, the same default encryptContent uses. Only an exact match
      // selects OTPv2.
      selection = R.id.settings_algo_otpv2;
    }

    // Otherwise AES, this also applies for unknown keys
    else {
      selection = R.id.settings_algo_aes;
    }

    // Check the reference via the radio button
    algoSwitch.check(selection);

    // The active user
    final String user = keyboard.accountStore.preferences.getString("active.user", "");

    // Show account name
    final TextView userView = findViewById(R.id.settings_kb_account);

    // Show the active username (or prompt for one)
    if (user.endsWith("@android.messenger.example") || user.isEmpty()) {
      // Show the login button
      loginButton.setVisibility(View.VISIBLE);

      // We run the default
      loginButton.setOnClickListener(new OpenActivityListener(this));

      // Set the current user
      userView.setText("Guest");
    }
    else {
      // Disable login
      loginButton.setVisibility(View.INVISIBLE);

      // Set the current user
      userView.setText(user);
    }

    // Display information on algorithm mode
    findViewById(R.id.mode_tooltip).setOnClickListener(new AlgorithmHelpListener(this));
    // The icon and the title open the same help, so the help still works when the icon is hidden.
    findViewById(R.id.settings_kb_algorithm_title).setOnClickListener(new AlgorithmHelpListener(this));

    // Display information on message
    findViewById(R.id.delete_tooltip).setOnClickListener(new DorHelpListener(this));
    findViewById(R.id.settings_kb_dor_title).setOnClickListener(new DorHelpListener(this));
  }

  /** Dismisses the tooltip if it is open */
  public void dismissTooltip() {
    // Close tooltip
    if (tooltip != null) {
      // It is cleared afterwards so a second call does nothing.
      tooltip.dismiss();

      // reset access
      tooltip = null;
    }
  }
}
