/*
 * Shows the system input method picker from its button. When the window later regains focus after
 * the picker was opened, it posts an Onboard2PostTask holding this screen to run 300 ms later.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ui.tooltip.SlideLayout;
import app.ui.actions.Onboard2PostTask;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * Implements the second screen of the onboarding process (show input method picker).
 */
public class Onboard2Screen extends SlideLayout
{
	public XQMessageActivity activity = null;
	public Onboard2Screen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
	}

	/**
	 * Only showInputPicker sets this flag, so focus changes before the picker is shown post
	 * nothing. Nothing here clears it, so every later focus gain posts the task again.
	 */
	public boolean pickerOpened = false;

	public void showInputPicker(View v)
	{
		InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showInputMethodPicker();
        pickerOpened = true;
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		this.findViewById(R.id.onboard_screen_button).setOnClickListener(this::showInputPicker);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus && pickerOpened)
		{
			postDelayed(new Onboard2PostTask(Onboard2Screen.this), 300);
		}
	}

}
