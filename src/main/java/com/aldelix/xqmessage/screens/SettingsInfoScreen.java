/*
 * Fills the settings info panel once its layout is inflated, reading all its state from the
 * hosting activity. The back, show-password and forward-password buttons get click listeners, and
 * the expiry text and a masked password are shown. The view and alert counters show a checking
 * placeholder until a background statistics call finishes. That call is built from the activity's
 * API client and message id, and it hands its results to a callback that holds the counters and
 * the dashboard link. The dashboard link appears only when the activity is ready and no splash is
 * showing.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.crypto.sdk.api.Client;
import app.crypto.service.CommStatsService;
import app.crypto.service.CommStatsTask;
import app.crypto.service.ValidationErrorHandler;
import ui.tooltip.SlideLayout;
import app.ui.actions.SettingsPasswordClickListener;
import app.ui.actions.SettingsStatsCallback;
import app.ui.actions.SettingsWaitClickListener;
import core.text.builder.helper.StringHelper;
import app.async.AsyncCall;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;

import java.util.Collections;

/**
 * SettingsInfoScreen implementation
 */
public class SettingsInfoScreen extends SlideLayout {

    /**
     * XQBackgroundActivity reference
     */
    public XQBackgroundActivity activity;

    /**
     * Constructor of SettingsInfoScreen instance
     * @param context Android context
     * @param attrs Layout attributes
     */
    public SettingsInfoScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // activity stays null for any other context type, but onFinishInflate reads its fields, so
        // this screen needs an XQBackgroundActivity host.
        if (context instanceof XQBackgroundActivity) activity = (XQBackgroundActivity) context;
    }

    /**
     * Inflate layout
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();

        View performBackBtn = findViewById(R.id.password_screen_back);
        performBackBtn.setOnClickListener(new SettingsWaitClickListener(this));

        View showPasswordBtn = findViewById(R.id.settings_show_pwd);
        showPasswordBtn.setOnClickListener(new SettingsPasswordClickListener(this));

        View forwardPasswordBtn = findViewById(R.id.settings_forward_pwd);
        // Both password buttons use the same listener class, each with its own instance bound to
        // this screen.
        forwardPasswordBtn.setOnClickListener(new SettingsPasswordClickListener(this));

        TextView expirationText = findViewById(R.id.settings_expires_text);
        expirationText.setText(activity.statusText);

        TextView countViewsText = findViewById(R.id.settings_views_content);
        TextView countAlertText = findViewById(R.id.settings_alerts_content);
        TextView passwordText = findViewById(R.id.settings_pwd_content);
        View dashLinkBtn = findViewById(R.id.onboard_screen_button);

        if (activity.password != null && activity.password.length() > 0) {
            // The password is masked with one '#' per character, so a password of "abc" shows
            // "###": the length shows, the content does not.
            passwordText.setText(TextUtils.join("", Collections.nCopies(activity.password.length(), "#")));
        } else {
            // A null or empty password shows that none is set.
            passwordText.setText(R.string.password_not_set);
        }
        // Placeholder text until statsCallback, which receives these views, fills in the counts.
        countViewsText.setText(R.string.checking_txt);
        countAlertText.setText(R.string.checking_txt);

        int visibility = View.VISIBLE;
        // Example: ready true and showSplash false keep VISIBLE, while ready false or showSplash
        // true gives GONE for both the button and its label.
        if ((!activity.ready) || activity.showSplash) {
            visibility = View.GONE;
        }
        dashLinkBtn.setVisibility(visibility);
        findViewById(R.id.settings_view_in_dash_text).setVisibility(visibility);
        Client client = activity.apiConfig;
        CommStatsService statsService = new CommStatsService(client);
        String statsId = activity.messageId;
        SettingsStatsCallback statsCallback = new SettingsStatsCallback(
                this,
                countViewsText,
                countAlertText,
                dashLinkBtn
        );
        // Fetch the statistics in the background
        String statsPath = StringHelper.newBuilder("statistics/").append(statsService.client.getKeyPath(statsId)).toString();
        // The request path is "statistics/" followed by the client's key path for the message id,
        // and the task carries the service, that path and the callback.
        AsyncCall<Void> statsCall = AsyncCall.create(new CommStatsTask(statsService, statsPath, statsCallback));
        // Failures go to a ValidationErrorHandler that wraps the same callback, so success and
        // error both report through the same views.
        statsCall.onError(AsyncCall.EXECUTOR, new ValidationErrorHandler(statsCallback));
    }


    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
