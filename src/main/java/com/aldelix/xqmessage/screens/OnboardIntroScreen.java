/*
 * Opens the onboarding flow. Its only behavior is wiring the screen button, once inflation
 * finishes, to an IntroPrivacyClickListener that receives this screen; the screen holds no fields
 * of its own.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

import ui.tooltip.SlideLayout;
import app.ui.actions.IntroPrivacyClickListener;

import com.aldelix.xqmessage.R;

/**
 * First screen of onboarding process (introduction slides).
 */
public class OnboardIntroScreen extends SlideLayout
{
	public OnboardIntroScreen(Context context, AttributeSet attrs)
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

		this.findViewById(R.id.onboard_screen_button).setOnClickListener(new IntroPrivacyClickListener(OnboardIntroScreen.this));

	}
}
