/*
 * Shows the link saved during the encrypt step and waits for it to be tapped. Inflation fills the
 * text and wires the link, the hidden action button and the skip button. Attaching to the window
 * then anchors a tooltip on the text and publishes an OnboardDecryptConsumer through the static
 * decryptTask, which gives other code a way back to this screen.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import ui.tooltip.SlideLayout;
import ui.tooltip.Tooltip;
import app.text.callback.ResultCallback;
import app.ui.actions.DecryptCongratsClickListener;
import app.ui.actions.OnboardDecryptConsumer;
import app.ui.actions.OpenLinkClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * After onboard encrypt screen, and the user has entered an app link in the text field, we need to decrypt the link to proceed to next screen.
 */
public class OnboardDecryptScreen extends SlideLayout
{
	public XQMessageActivity activity = null;
	public TextView contentView;
	public Button actionButton;
	/**
	 * Static, so each attach replaces any earlier consumer with one for the newest screen.
	 */
	public static ResultCallback<Void> decryptTask;
	public Tooltip toolTip = null;
	public static boolean decryptShown = false;

	public OnboardDecryptScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (context instanceof XQMessageActivity)
		{
			activity = (XQMessageActivity) context;
		}
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (this.isInEditMode()) return;
		// contentView is found in onFinishInflate, which runs at inflation before the view is
		// attached, so the tooltip has its anchor here.
		toolTip = Tooltip.show(activity, "Tap the link to decrypt", contentView, 0, Tooltip.Placement.BottomCenter);
		toolTip.textView.setOnClickListener(null);
		decryptTask = new OnboardDecryptConsumer(this);
	}

	@Override
	public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		contentView = this.findViewById(R.id.decrypted_text_content);
		final String SITE_PREFIX = getResources().getString(R.string.site_prefix);
		if (activity != null)
		{
			String defaultMessage = getResources().getString(R.string.default_message);
			String lastLink = activity.prefs.preferences.getString("onboarded.encrypted", defaultMessage);
			// A saved value shows only if it starts with the site prefix plus "applink?" and
			// contains "b=". For example, prefix + "applink?x=1" has no "b=", so the default
			// message is shown.
			if (lastLink.startsWith(SITE_PREFIX + "applink?") && lastLink.contains("b=")) contentView.setText(lastLink);
			else contentView.setText(defaultMessage);
		}
		else contentView.setText(getResources().getString(R.string.default_message));
		actionButton = this.findViewById(R.id.onboard_screen_button);
		actionButton.setOnClickListener(new DecryptCongratsClickListener(OnboardDecryptScreen.this));
		// Starts hidden and nothing in this class reveals it, while the skip button leads to the
		// same kind of listener.
		actionButton.setVisibility(INVISIBLE);
		contentView.setOnClickListener(new OpenLinkClickListener(OnboardDecryptScreen.this));
		this.findViewById(R.id.skip_button).setOnClickListener(new DecryptCongratsClickListener(OnboardDecryptScreen.this));
	}
}
