package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

import ui.tooltip.SlideLayout;
import app.ui.actions.PasswordSubmitListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;

/**
 * The screen displayed that allows a user to enter a password to decrypt a password protected message.
 */
public class PasswordScreen extends SlideLayout
{
	public XQBackgroundActivity activity = null;

	public PasswordScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// For any other context, activity stays null and no warning is logged.
		if (context instanceof XQBackgroundActivity) activity = (XQBackgroundActivity) context;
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

		// wire up back button
		this.findViewById(R.id.password_screen_back).setOnClickListener(new PasswordSubmitListener(PasswordScreen.this));
	}
}
