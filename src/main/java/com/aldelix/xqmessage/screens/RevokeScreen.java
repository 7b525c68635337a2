/*
 * Asks the user to confirm revoking a sent message. The confirm button goes to a
 * RevokeClickListener and the back button to a RevokeBackClickListener, and each gets this screen.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

import ui.tooltip.SlideLayout;
import app.ui.actions.RevokeBackClickListener;
import app.ui.actions.RevokeClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;

/**
 * The screen displayed when a user chooses to revoke access to a message they sent.
 */
public class RevokeScreen extends SlideLayout
{
	/**
	 * Holds the host only when it is an XQBackgroundActivity; otherwise it stays null and no
	 * warning is logged.
	 */
	public XQBackgroundActivity activity = null;

	public RevokeScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQBackgroundActivity) activity = (XQBackgroundActivity) context;
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		this.findViewById(R.id.revoke_screen_confirm).setOnClickListener(new RevokeClickListener(RevokeScreen.this));
		this.findViewById(R.id.revoke_screen_back).setOnClickListener(new RevokeBackClickListener(RevokeScreen.this));
	}
}
