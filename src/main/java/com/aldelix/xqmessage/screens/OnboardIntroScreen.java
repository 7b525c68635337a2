package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ui.tooltip.SlideLayout;
import app.ui.actions.IntroPrivacyClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * First screen of onboarding process (introduction slides).
 */
public class OnboardIntroScreen extends SlideLayout
{
	/**
	 * The button is the only wiring, and the constructor keeps no reference to the activity.
	 */
	public OnboardIntroScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity)
		{
			XQMessageActivity activity = (XQMessageActivity) context;
		}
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

		((Button)this.findViewById(R.id.onboard_screen_button)).setOnClickListener(new IntroPrivacyClickListener(OnboardIntroScreen.this));

	}
}
