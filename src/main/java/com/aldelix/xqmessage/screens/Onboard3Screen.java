package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import ui.tooltip.SlideLayout;
import app.ui.actions.OnboardEncryptClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * An onboarding screen whose only wiring is the button's OnboardEncryptClickListener. No reference
 * to the host activity is kept.
 */
public class Onboard3Screen extends SlideLayout
{
	public Onboard3Screen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (context instanceof XQMessageActivity)
		{
			XQMessageActivity activity = (XQMessageActivity) context;
		}
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		((Button)this.findViewById(R.id.onboard_screen_button)).setOnClickListener(new OnboardEncryptClickListener(Onboard3Screen.this));
	}
}
