/*
 * Shows the logout confirmation. Inflation gives the confirm button a LogoutClickListener and the
 * back button a LogoutMainClickListener, and each is handed this screen to reach its views and
 * host activity.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import ui.tooltip.SlideLayout;
import app.ui.actions.LogoutClickListener;
import app.ui.actions.LogoutMainClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * The confirmation screen when a user chooses to log out.
 */
public class LogoutScreen extends SlideLayout
{
	public final String tag = "com.aldelix";
	/**
	 * Null when the screen is inflated outside an XQMessageActivity; in that case the constructor
	 * only logs a warning.
	 */
	public XQMessageActivity activity = null;

	public LogoutScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
		else Log.w(tag, "Did not find correct context during construction");
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		this.findViewById(R.id.logout_screen_confirm).setOnClickListener(new LogoutClickListener(LogoutScreen.this));
		this.findViewById(R.id.logout_screen_back).setOnClickListener(new LogoutMainClickListener(LogoutScreen.this));

	}
}
