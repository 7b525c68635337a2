/*
 * Watches the message field for a pasted app link. Once the trimmed text starts with the site
 * prefix plus "applink", the action button fades in, the text is saved under onboarded.encrypted
 * for the decrypt screen, and the soft keyboard is hidden. Any other text hides the button again.
 * The skip and action buttons each get a listener holding this screen.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import ui.tooltip.SlideLayout;
import app.ui.actions.EncryptCongratsClickListener;
import app.ui.actions.EncryptDecryptClickListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

public class OnboardEncryptScreen extends SlideLayout
{
	public XQMessageActivity activity = null;
	public Button actionButton;
	public String defaultMessage;
	/**
	 * Static and set to true on every inflation; nothing here clears it.
	 */
	public static boolean encryptShown = false;
	public OnboardEncryptScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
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
		encryptShown = true;
		defaultMessage = getResources().getString(R.string.default_message);
		EditText messageEdit = this.findViewById(R.id.encrypted_text_field);
		actionButton = this.findViewById(R.id.onboard_screen_button);
		actionButton.setOnClickListener(new EncryptDecryptClickListener(OnboardEncryptScreen.this));
		final String SITE_PREFIX = getResources().getString(R.string.site_prefix);
		this.findViewById(R.id.skip_button).setOnClickListener(new EncryptCongratsClickListener(OnboardEncryptScreen.this)); // skip button
		messageEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The check runs after every edit, so each change that still matches replays the
				// fade and saves the current text again.
				if (s.toString().trim().startsWith(SITE_PREFIX + "applink"))
				{
					// Alpha is reset to 0 first, so the 1000 ms animation always runs from fully
					// transparent to opaque.
					actionButton.setAlpha(0f);
					actionButton.setVisibility(VISIBLE);
					actionButton.animate().alpha(1f).setDuration(1000).start();
					if (activity != null)
					{
						activity.prefs.preferences.edit().putString("onboarded.encrypted", s.toString()).apply();
						InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden only when the input manager exists and a view is
						// accepting text.
						if (imm != null && imm.isAcceptingText())
						{
							imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
						}
					}
				}
				else
				{
					actionButton.setVisibility(INVISIBLE);
				}
			}
		});
	}
}
