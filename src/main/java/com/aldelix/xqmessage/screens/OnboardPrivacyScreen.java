/*
 * Onboarding slide inflated from XML; the two-argument constructor is the one layout inflation
 * calls. After inflation, its button gets a click listener that receives this screen.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

import ui.tooltip.SlideLayout;
import app.ui.actions.OnboardPrivacyClickListener;

import com.aldelix.xqmessage.R;

/**
 * Onboarding screen on privacy, between the intro and enabling the keyboard.
 */
public class OnboardPrivacyScreen extends SlideLayout
{
	public OnboardPrivacyScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// The button exists only once children are inflated, which is why this runs after
		// super.onFinishInflate.
		this.findViewById(R.id.onboard_screen_button).setOnClickListener(new OnboardPrivacyClickListener(OnboardPrivacyScreen.this));
	}
}
