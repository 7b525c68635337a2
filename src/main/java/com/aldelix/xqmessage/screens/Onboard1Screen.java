/*
 * Starts keyboard onboarding. Its button opens the system input method settings, and before
 * leaving it puts a callback on the activity and starts a SettingsChangeListener service, so the
 * return from settings can be handled through that callback.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;

import ui.tooltip.SlideLayout;
import app.ui.actions.Onboard1ScreenHolder;

import com.aldelix.android.common.SettingsChangeListener;
import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * Implements the intro screen of the onboarding process that walks you through enabling the keyboard.
 */
public class Onboard1Screen extends SlideLayout
{
	public XQMessageActivity activity = null;
	public Onboard1Screen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();

	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		this.findViewById(R.id.onboard_screen_button).setOnClickListener(this::openInputSettings);


	}

	public void openInputSettings(View v)
	{
		Intent settingsIntent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
		// SINGLE_TOP reuses a settings activity already on top, and CLEAR_TOP closes any
		// activities above an existing one instead of stacking a copy.
		settingsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Set before the settings activity starts, so the callback is in place by the time the
		// settings change is noticed.
		activity.setupCallback = new Onboard1ScreenHolder(Onboard1Screen.this);

		activity.startActivity(settingsIntent);

		Intent onboardIntent = new Intent(activity, SettingsChangeListener.class);
		activity.startService(onboardIntent);

	}
}
