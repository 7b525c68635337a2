/*
 * Shows the menu after login. It wires the logout button to a listener holding this screen and
 * fills the current-user label from the active.user preference.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import ui.tooltip.SlideLayout;
import app.ui.actions.MainLogoutClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * The main menu screen after login.
 */
public class MainScreen extends SlideLayout
{
	public final String tag = "com.aldelix";
	public XQMessageActivity activity = null;

	public MainScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
		else Log.w(tag, "Did not find correct context during construction");
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		this.findViewById(R.id.main_screen_logout).setOnClickListener(new MainLogoutClickListener(MainScreen.this));

		TextView userField = this.findViewById(R.id.main_screen_currentuser);
		// Without an XQMessageActivity host the label keeps its layout text. A host with no saved
		// active.user shows the fallback text instead.
		if (activity != null)
		{
			String user = activity.prefs.preferences.getString("active.user", "(no user found)");
			userField.setText(user);
		}

	}
}
