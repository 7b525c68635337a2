/*
 * An activity opened with a data URI that shows a wait screen in a see-through window inset from
 * the screen edges. onCreate loads the user preferences, sets up a Client from the resource keys
 * and closes at once when no URI is given. onStart then stretches the window to full screen. Any
 * call to finish first hands null to the decrypt task of OnboardDecryptScreen when that screen is
 * shown.
 */
package com.aldelix.xqmessage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import app.crypto.sdk.api.Client;
import app.keyboard.data.api.UserPrefs;
import ui.tooltip.TooltipHostView;

import com.aldelix.xqmessage.screens.OnboardDecryptScreen;

public class XQBackgroundActivity extends TooltipHostView {
    public UserPrefs prefs = null;
    public String messageText = "";
    public String messageId = "";
    public String statusText = "";
    public boolean showSplash = true;
    public long communicationId = 0;
    public boolean ready = false;
    public boolean localUser = false;
    public Uri dataUri;
    public Client apiConfig = null;
    public String password = "";

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = UserPrefs.getInstance(this);
        // On a fresh instance the field starts null, so a Client is built here, with the API and
        // dashboard keys taken from string resources.
        if (this.apiConfig == null) {
            this.apiConfig = new Client();
            this.apiConfig.initialize("", "");
            this.apiConfig.apiKey = getResources().getString(R.string.api_key);
            this.apiConfig.dashboardKey = getResources().getString(R.string.dashboard_key);
        }
        this.messageText = "No data available.";
        this.dataUri = getIntent().getData();
        if (this.dataUri == null) {
            // Without a data URI nothing is shown, and the overridden finish below still runs.
            finish();
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // A dim amount of zero leaves the screen behind the window undarkened.
            params.dimAmount = 0.0f;
            getWindow().setAttributes(params);
            this.password = "";
            float screenHeight = getResources().getDisplayMetrics().heightPixels;
            // A margin of 3% of the screen height on every side; for example, a 2000-pixel-high
            // screen gives a 60-pixel transparent border.
            int insetSize = (int) (screenHeight * 0.03);
            InsetDrawable inset = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), insetSize);
            getWindow().setBackgroundDrawable(inset);
            setContentView(R.layout.activity_floating);
            // The wait screen is placed inside the root_content container of the floating layout.
            View.inflate(this, R.layout.wait_screen, findViewById(R.id.root_content));
        }
    }

    @Override // android.app.Activity
    public void onStart() {
        super.onStart();
        // Fills the whole screen, so the transparent inset above becomes the visible margin around
        // the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override // android.app.Activity
    public void finish() {
        if (OnboardDecryptScreen.decryptShown && OnboardDecryptScreen.decryptTask != null) {
            // Hands null to the pending decrypt task before the activity closes.
            OnboardDecryptScreen.decryptTask.accept(null);
        }
        super.finish();
    }
}
