/*
 * Drives the waiting screen that signs the user in before a message is handled. When its slide
 * animation first ends, it resumes the session stored in the activity's preferences if both a
 * username and an access token are saved. Otherwise it registers a new anonymous alias with a
 * random username. The result callbacks receive this screen and the username. Decrypted text is
 * stored on the shared activity, and ordinalOf formats numbers such as 1st or 12th.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;

import app.crypto.sdk.api.Client;
import app.crypto.sdk.api.UserSession;
import app.crypto.service.AccessTokenService;
import app.crypto.service.AuthorizeAliasService;
import ui.tooltip.SlideLayout;
import app.ui.actions.DecryptRequestCallback;
import app.ui.actions.WaitResultCallback;
import app.util.Util;

import com.aldelix.xqmessage.XQBackgroundActivity;

import java.util.UUID;

/**
 * WaitScreen implementation
 */
public class WaitScreen extends SlideLayout {

    /**
     * XQBackgroundActivity reference
     */
    public XQBackgroundActivity activity;
    public int attempts = 0;
    /**
     * Set on the first animation end so that the sign-in path runs only once.
     */
    public boolean started = false;

    /**
     * Constructor of WaitScreen instance
     * @param context Android context
     * @param attrs Layout attributes
     */
    public WaitScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof XQBackgroundActivity) activity = (XQBackgroundActivity) context;
    }

    /**
     * English ordinal helper
     */
    public final String[] ordinalSuffixes =
            {"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
    /**
     * Values 4 to 20 modulo 100 take "th", and all others use the last digit: 11 gives "11th", 22
     * gives "22nd", 103 gives "103rd". A negative number gives a negative remainder and an
     * out-of-range index, so callers must pass zero or more.
     */
    public String ordinalOf(int number) {
        int mod100 = number % 100;
        return number
                + (((mod100 > 3 && mod100 < 21) ? ordinalSuffixes[0] : ordinalSuffixes[ mod100 % 10 ]));
    }

    /**
     * Inflate layout
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * Set decrypted data
     * @param decryptedData Decrypted data
     */
    public void setDecryptedData(String decryptedData) {
        this.activity.messageText = Util.concat("\n\n", decryptedData, "\n\n");
    }


    /**
     * Create anonymous account
     */
    public void createAnonymousAccount() {
        // A random UUID makes each call produce a distinct username.
        final String username = UUID.randomUUID().toString() + "@android.app.example";
        Client client = this.activity.apiConfig;
        AuthorizeAliasService anonymousService = new AuthorizeAliasService(client);
        anonymousService.create(
                username,
                new WaitResultCallback(
                        this,
                        username
                )
        );
    }


    /**
     * Resume account session
     */
    public void resumeSession() {
        final String username = this.activity.prefs.preferences.getString("active.user", "");
        // A missing preference reads as an empty string.
        final String accessToken = this.activity.prefs.preferences.getString("active.user.access_token", "");

        // An existing session for this username is kept, and a new one is added only when none
        // exists.
        if (!this.activity.apiConfig.hasSession(username)) {
            this.activity.apiConfig.sessions.put(username, new UserSession(username, accessToken));
        }

        Client client = this.activity.apiConfig;
        AccessTokenService tokenService = new AccessTokenService(client);
        // The token is validated first, and the flow then continues in DecryptRequestCallback.
        tokenService.validate(
                username,
                new DecryptRequestCallback(
                        this,
                        username
                )
        );
    }


    /**
     * Handle animation ends
     * (resume the stored session, or create an anonymous account if none is stored)
     * @param animation Android Animation
     */
    @Override public void onAnimationEnd (Animation animation) {
        super.onAnimationEnd(animation);
        if (!this.started) {
            final String username = this.activity.prefs.preferences.getString("active.user", "");
            final String accessToken = this.activity.prefs.preferences.getString("active.user.access_token", "");
            // Set before branching so that any later animation end does nothing.
            this.started = true;

            // Both values must be non-empty, so a stored username with an empty token still
            // creates a new anonymous account.
            if (!username.isEmpty() && !accessToken.isEmpty()) {
                resumeSession();
            } else {
                createAnonymousAccount();
            }
        }
    }

}
