/*
 * Wires the onboarding button to an OnboardEncryptClickListener that receives this screen; the
 * screen keeps no other state.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;

import ui.tooltip.SlideLayout;
import app.ui.actions.OnboardEncryptClickListener;

import com.aldelix.xqmessage.R;

public class Onboard3Screen extends SlideLayout
{
	public Onboard3Screen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		this.findViewById(R.id.onboard_screen_button).setOnClickListener(new OnboardEncryptClickListener(Onboard3Screen.this));
	}
}
