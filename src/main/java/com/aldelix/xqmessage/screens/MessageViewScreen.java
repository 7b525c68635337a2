package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ui.tooltip.SlideLayout;
import app.ui.actions.MessageRevokeClickListener;
import app.ui.actions.MessageSettingsClickListener;
import app.ui.actions.MessageViewCloseListener;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQBackgroundActivity;

/**
 * Viewing a message in plaintext.
 */
public class MessageViewScreen extends SlideLayout
{
	public Button revokeButton;
	public XQBackgroundActivity activity = null;

	public MessageViewScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Unlike the login screens, no warning is logged here, and activity stays null for other
		// contexts.
		if (context instanceof XQBackgroundActivity) activity = (XQBackgroundActivity) context;
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		this.findViewById(R.id.message_screen_back).setOnClickListener(new MessageViewCloseListener(MessageViewScreen.this));

		revokeButton = this.findViewById(R.id.message_screen_revoke);
		// different actions depending on whether the activity is ready
		if (activity.ready)
		{
			this.findViewById(R.id.message_screen_settings).setOnClickListener(new MessageSettingsClickListener(MessageViewScreen.this));
			revokeButton.setOnClickListener(new MessageRevokeClickListener(MessageViewScreen.this));
		}
		else
		{
			this.findViewById(R.id.message_screen_settings).setVisibility(View.INVISIBLE);
			revokeButton.setVisibility(View.GONE);
		}

		TextView messageText = this.findViewById(R.id.message_screen_content);
		// set text field
		messageText.setText(activity.messageText);

		// set text color
		messageText.setTextColor(activity.getColor(activity.ready ? R.color.xqgrey : R.color.xqexitred));

		TextView expirationText = this.findViewById(R.id.message_screen_expiration);
		// set text field
		expirationText.setText(activity.statusText);

		// TYPE_NULL keeps the soft keyboard from editing the text, so it is display only.
		messageText.setRawInputType(InputType.TYPE_NULL);
		String to = activity.dataUri.getQueryParameter("to");
		byte[] recipientBytes;
		try
		{
			recipientBytes = Base64.decode(to == null ? "" : to, Base64.NO_WRAP);
		}
		catch (IllegalArgumentException e)
		{
			// A "to" that is not base 64 names no recipient, as a missing one does
			recipientBytes = new byte[0];
		}
		String[] recipients = new String(recipientBytes).split(",");
		TextView messageRecipient = this.findViewById(R.id.message_screen_title);
		// split gives length 0 only for text made of commas alone, such as ",,". An empty text
		// yields one empty entry.
		if (recipients.length > 0)
		{
			// Only the first recipient is shown. Addresses in the android.messenger.example domain read as
			// guest, and those ending in xq.public read as a secure message.
			if (recipients[0].endsWith("@android.messenger.example")) messageRecipient.setText(R.string.guest_user);
			else if (recipients[0].endsWith("xq.public")) messageRecipient.setText(R.string.secure_message);
			else messageRecipient.setText(recipients[0]);

			// revoke is only offered when the first recipient can be looked up
			if (activity.ready && activity.apiConfig.find(recipients[0]) != null)
			{
				// This overrides the visibility set by the ready branch above.
				revokeButton.setVisibility(View.VISIBLE);
			}
			else revokeButton.setVisibility(View.GONE);
		}
		else messageRecipient.setText(R.string.guest_user);
	}
}
