/*
 * Fills the settings screen's view and issue labels from a statistics result on the UI thread. On
 * success it stores the payload's numeric id on the activity and shows pluralised counts, or the
 * no-data strings when a count is zero. On failure both labels show the unavailable text. In
 * either case the subscribe click listener is attached only when the activity is ready and
 * showSplash is false.
 */
package app.ui.actions;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;
import com.aldelix.xqmessage.screens.SettingsInfoScreen;

import app.crypto.sdk.api.ApiResponse;

public final class StatsUpdater implements Runnable {
  public final SettingsInfoScreen screen;
  public final ApiResponse result;
  public final TextView viewsText;
  public final TextView issuesText;
  public final View clickTarget;

  public StatsUpdater(SettingsInfoScreen screen, ApiResponse result, TextView viewsText,
               TextView issuesText, View clickTarget) {
    this.screen = screen;
    this.result = result;
    this.viewsText = viewsText;
    this.issuesText = issuesText;
    this.clickTarget = clickTarget;
  }

  @Override
  public final void run() {
    if (result.success) {
      XQBackgroundActivity activity = screen.activity;
      // Read "id" as a Long, accepting any boxed number type
      String key = "id";
      // Stays 0 when the key is missing or holds another type; those cases only log a warning.
      Long id = 0L;
      if (result.payload.containsKey(key)) {
        Object value = result.payload.get(key);
        if (value instanceof Long) {
          id = (Long) value;
        } else if (value instanceof Integer) {
          id = ((Integer) value).longValue();
        } else if (value instanceof Double) {
          // Double and Float values are truncated toward zero, so 12.9 gives 12.
          id = ((Double) value).longValue();
        } else if (value instanceof Float) {
          id = ((Float) value).longValue();
        } else {
          Log.w("DataMap", "Value with key " + key + " is not of type Long.");
        }
      } else {
        Log.w("DataMap", "Error: Attempted to get non-existent key " + key);
      }
      activity.communicationId = id;
      int accessCount = result.payload.getInt("accesses", 0);
      int warningCount = result.payload.getInt("warnings", 0);
      // Issues are warnings plus alerts: 2 warnings and 1 alert give 3, and a missing key counts
      // as 0.
      int issueCount = warningCount + result.payload.getInt("alerts", 0);

      if (accessCount == 0) {
        viewsText.setText(R.string.no_views_txt);
      } else {
        // A count of 1 gives "1 View" and a count of 5 gives "5 Views".
        viewsText.setText(new StringBuilder().append(accessCount).append(" View").append(accessCount == 1
            ? "" : "s").toString());
      }

      if (issueCount == 0) {
        issuesText.setText(R.string.no_issues_txt);
      } else {
        issuesText.setText(new StringBuilder().append(issueCount).append(" Issue").append(issueCount
            == 1 ? "" : "s").toString());
      }
    } else {
      viewsText.setText(R.string.unavailable_txt);
      issuesText.setText(R.string.unavailable_txt);
    }

    if (screen.activity.ready && !screen.activity.showSplash) {
      clickTarget.setOnClickListener(new SettingsSubscribeClickListener(screen));
    }
  }
}
