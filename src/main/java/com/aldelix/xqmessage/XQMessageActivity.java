package com.aldelix.xqmessage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import ui.tooltip.Tooltip;
import ui.tooltip.TooltipHostView;
import app.ui.actions.Onboard1DialogListener;
import app.ui.actions.Onboard1ScreenHolder;
import app.crypto.sdk.api.Client;
import app.keyboard.data.api.UserPrefs;
import app.shared.auth.session.data.store.model.Session;
import app.text.callback.ResultCallback;

import com.aldelix.xqmessage.screens.Onboard1Screen;

import java.util.LinkedList;

/**
 * Activity used to set up the keyboard: it shows the onboarding, login or main screen
 */
public class XQMessageActivity  extends TooltipHostView {
  /** The client configuration */
  public Client apiConfig;

  /** Preference store access */
  public UserPrefs prefs;

  /** The SMS retriever client, created once by the login screen */
  public Session smsRetrieverClient = null;

  /** Current active user */
  public String activeUser;

  /** Codes received by SMS before the code screen listens */
  public LinkedList<String> codeQueue = new LinkedList<>();

  /** Lock this since we want to choose the content once */
  public boolean contentInflated = false;

  /** Takes each code received by SMS while the code screen listens */
  public ResultCallback<String> codeConsumer;

  /** Pending check of onboarding screen 1, run on the next resume */
  public Onboard1ScreenHolder setupCallback;

  /** Chooses the screen to show when the activity resumes */
  @Override
  public void onResume() {
    super.onResume();

    // Check whether the keyboard got enabled while onboarding screen 1 was waiting
    if (setupCallback != null) {
      // A set setupCallback means onboarding screen 1 sent the user to the system input settings.
      // This resume is the return from there, so the content is not chosen again on this pass.
      Onboard1Screen screen = setupCallback.screen;

      // Look for our keyboard among the enabled input methods
      InputMethodManager imm = (InputMethodManager) screen.activity.getApplicationContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
      boolean enabled = false;
      // Only the entry whose service name matches is read. If no entry matches, enabled stays
      // false and the retry dialog is shown.
      for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
        if ("com.aldelix.xqmessage.XQInputKeyboardService".equals(info.getServiceName())) {
          enabled = info.getServiceInfo().enabled;
          break;
        }
      }

      // Continue with the next onboarding screen
      if (enabled) {
        screen.inflateLayoutAnimated(R.layout.onboard2_screen);
      }

      // Ask the user to retry or skip
      else {
        String[] options = {"Try again", "Skip setup for now"};
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.activity);
        builder.setTitle("You did not enable the Nimbus keyboard!");
        builder.setItems(options, new Onboard1DialogListener(screen));
        builder.show();
      }
      // Cleared so the check runs once per request. A later resume without a new request goes to
      // the content branch instead.
      setupCallback = null;
    }

    // In case where cleared check whether we need to select the correct content
    else if (!contentInflated) {
      // Set the content view to the correct value
      LinearLayout content = findViewById(R.id.root_content);

      // Remove all other views
      content.removeAllViews();

      // Setup access to the API
      if (apiConfig == null) {
        // Built on the first content pass and kept for later passes. The keys come from string
        // resources.
        apiConfig = new Client();
        apiConfig.initialize("", "");
        apiConfig.apiKey = getResources().getString(R.string.api_key);
        apiConfig.dashboardKey = getResources().getString(R.string.dashboard_key);
      }

      // Check whether we have user data already for current session
      if (prefs == null) {
        prefs = UserPrefs.getInstance(this);
      }

      // A missing key reads as false, so a fresh install starts in onboarding.
      boolean onboarded = prefs.preferences.getBoolean("onboarded.user", false);

      // We have not yet completed onboarding
      if (!onboarded) {
        // Keyboard enabled but not the default one
        int layout = R.layout.onboard2_screen;

        // Check if we have enabled our keyboard
        boolean enabled = false;
        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
          if ("com.aldelix.xqmessage.XQInputKeyboardService".equals(info.getServiceName())) {
            enabled = info.getServiceInfo().enabled;
            break;
          }
        }

        // If does not exists
        if (!enabled) {
          // Show the onboard intro
          layout = R.layout.onboard_intro_screen;
        }

        // Our keyboard is the default input method
        else if ("com.aldelix.xqmessage/.XQInputKeyboardService".equals(
                Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
          // The congrats screen needs the keyboard to be enabled and to be the default input
          // method, which the system stores as its id "package/.Service". When it is enabled but
          // not the default, screen 2 stays selected.
          layout = R.layout.congrats_screen;
        }

        // Inflate the selected layout
        View.inflate(this, layout, content);
      }
      else {
        String lastActiveUser = prefs.preferences.getString("active.user", "");
        // A missing stored user reads as an empty string. A null activeUser always counts as a
        // change, so the first pass always inflates a screen.
        boolean different = activeUser == null || !activeUser.equals(lastActiveUser);
        if (different) {
          // Set the active user
          activeUser = lastActiveUser;

          // No user or a guest account
          if (activeUser == null || activeUser.isEmpty() || activeUser.contains("android.messenger.example")) {
            // An empty name or a guest name leads to login. Guest names carry the suffix that
            // BusyPanel.createAccount appends.
            View.inflate(this, R.layout.login_screen, content);
          }

          // Log onto an existing user
          else {
            View.inflate(this, R.layout.main_screen, content);
          }
        }
      }
      // This is set even when no layout was inflated. Later resumes skip content selection while
      // it stays true.
      contentInflated = true;
    }
  }

  /** This is good for getting display metrics for rendering tooltip information */
  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Adjust tooltip scaling based on user's phone type
    try {
      // Displays at least 1700 pixels tall get padding 40 and smaller ones get 20. SettingsPanel
      // applies the same rule. The field is static, so it applies to every tooltip shown
      // afterwards.
      Tooltip.DEFAULT_PADDING = getResources().getDisplayMetrics().heightPixels >= 1700 ? 40 : 20;
    }
    catch(Exception e) {
      // On failure the padding keeps its previous value.
      e.printStackTrace();
    }
  }

  /**
   * Sets the main layout
   * @param savedInstanceState The data associated with the previous run
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set the main screen
    setContentView(R.layout.activity_main);
  }

  /**
   * Forces the keyboard to show
   */
  public void showSoftKeyboard(View view) {
    // Nothing happens if the view refuses focus, because showSoftInput acts on the focused view.
    if (view.requestFocus()) {
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // getSystemService may return null, so the manager is checked before use.
      if (imm != null && !imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)) {
        //show keyboard in cases auto-show doesn't show it
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
      }
    }
  }
}
