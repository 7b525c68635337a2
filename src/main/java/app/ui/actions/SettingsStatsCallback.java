/*
 * Holds the settings screen, its two statistics text views and a click target. Each API result is
 * passed with them to a StatsUpdater posted on the activity's UI thread, because that updater
 * changes those views.
 */
package app.ui.actions;

import android.view.View;
import android.widget.TextView;

import com.aldelix.xqmessage.screens.SettingsInfoScreen;

import app.crypto.sdk.api.ApiResponse;
import app.crypto.sdk.api.Client;

public final class SettingsStatsCallback implements Client.Callback {
  public final SettingsInfoScreen screen;
  public final TextView viewsText;
  public final TextView issuesText;
  public final View clickTarget;

  public SettingsStatsCallback(SettingsInfoScreen screen, TextView viewsText, TextView issuesText,
                        View clickTarget) {
    this.screen = screen;
    this.viewsText = viewsText;
    this.issuesText = issuesText;
    this.clickTarget = clickTarget;
  }

  @Override
  public final void onResult(ApiResponse result) {
    screen.activity.runOnUiThread(new StatsUpdater(screen, result, viewsText, issuesText, clickTarget));
  }
}
