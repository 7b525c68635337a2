package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.ui.actions.CodeConfirmLoginClickListener;
import app.ui.actions.CodeConfirmCallback;
import app.ui.actions.CodeConfirmationConsumer;
import ui.fields.PinField;
import ui.tooltip.SlideLayout;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

/**
 * Implements the pin entry field for the login process.
 */
public class CodeConfirmationScreen extends SlideLayout
{
	public PinField pinField;
	public ProgressBar progressBar;

	public final String tag = "com.aldelix";
	public XQMessageActivity activity = null;

	public CodeConfirmationScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
		else Log.w(tag, "Did not find correct context during construction");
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
		// In the layout editor there is no XQMessageActivity to cast to and no real views to wire,
		// so everything below is skipped.
		if (this.isInEditMode()) return;

		progressBar = this.findViewById(R.id.code_screen_busy);

		// wire up back button
		this.findViewById(R.id.code_screen_back).setOnClickListener(new CodeConfirmLoginClickListener(CodeConfirmationScreen.this));

		// wire up pin text field
		pinField = this.findViewById(R.id.code_screen_pin);
		pinField.setOnTextCompleteListener(new CodeConfirmCallback(CodeConfirmationScreen.this));
		pinField.requestFocus();
		((XQMessageActivity) getContext()).showSoftKeyboard(pinField);

		// register the consumer and hand it any codes that arrived before this screen
		XQMessageActivity hostActivity = (XQMessageActivity) getContext();
		// The consumer is registered as codeConsumer first, and then codeQueue is drained. Each
		// queued entry is removed and handed to the consumer as a String until the queue is empty.
		CodeConfirmationConsumer consumer = new CodeConfirmationConsumer(CodeConfirmationScreen.this);
		hostActivity.codeConsumer = consumer;
		while (!hostActivity.codeQueue.isEmpty()) consumer.accept(hostActivity.codeQueue.remove());
	}

	/**
	 * While busy, the spinner shows and the pin field is disabled so no second code can be typed.
	 * False reverses both. Call this only after onFinishInflate, which assigns both fields.
	 */
	public void setBusy(boolean isBusy)
	{
		if (isBusy)
		{
			progressBar.setVisibility(View.VISIBLE);
			pinField.setEnabled(false);
		}
		else
		{
			progressBar.setVisibility(View.GONE);
			pinField.setEnabled(true);
		}
	}
}
