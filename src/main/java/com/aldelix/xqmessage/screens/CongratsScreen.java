package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The screen that confirms to the user that they have successfully logged in for the first time.
 */
public class CongratsScreen extends LoginScreen
{
	public CongratsScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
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

		// Merely inflating this screen marks the user as onboarded. apply() writes the flag in the
		// background without blocking inflation.
		activity.prefs.preferences.edit().putBoolean("onboarded.user", true).apply();
	}
}
