/*
 * Runs the first step of login. Inflation wires the login and no-thanks buttons to listeners that
 * each receive this screen, and starts a background request once per activity through a client
 * kept on the host activity. It also fills the email field from the saved last user. setBusy lets
 * those listeners lock the form while a request runs, and subclasses such as CongratsScreen run
 * this same inflation through super.
 */
package com.aldelix.xqmessage.screens;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import b.b.a.a.b.c_2;
import b.b.a.a.b.j.l.a_2;
import b.b.a.a.b.j.l.d0;
import b.b.a.a.b.j.l.e_2;
import b.b.a.a.b.j.l.g0;
import b.b.a.a.b.j.l.v;
import b.b.a.a.d.a.b_2;
import b.b.a.a.d.a.k;
import b.b.a.a.f.g;
import b.b.a.a.f.i;
import b.b.a.a.f.m;
import app.keyboard.ui.ActivityRef;
import app.keyboard.ui.IdleCallback;
import app.ui.actions.LoginSubmitListener;
import app.ui.actions.NoThanksClickListener;
import ui.tooltip.SlideLayout;

import com.aldelix.xqmessage.R;
import com.aldelix.xqmessage.XQMessageActivity;

import java.util.concurrent.Executor;

/**
 * Implements the first screen of the 2-step login process.
 */
public class LoginScreen extends SlideLayout
{
	public final String tag = "com.aldelix";
	public EditText emailField;
	public Button noThanksButton;
	public Button loginButton;

	public ProgressBar spinner;
	/**
	 * Stays null when the context is not an XQMessageActivity, but onFinishInflate reads it
	 * without a check, so this screen needs that host.
	 */
	public XQMessageActivity activity = null;

	public LoginScreen(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if (context instanceof XQMessageActivity) activity = (XQMessageActivity) context;
		else Log.w(tag, "Did not find correct context during construction");
	}

	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		// wire up login button
		this.findViewById(R.id.login_screen_login_button).setOnClickListener(new LoginSubmitListener(LoginScreen.this));
		spinner = this.findViewById(R.id.login_screen_spinner);
		emailField = this.findViewById(R.id.login_screen_email);
		// The login button is looked up a second time so setBusy can disable it; its click
		// listener was attached above by a separate lookup of the same id.
		loginButton = this.findViewById(R.id.login_screen_login_button);
		noThanksButton = this.findViewById(R.id.no_thanks);

		// wire up no thanks button
		noThanksButton.setOnClickListener(new NoThanksClickListener(LoginScreen.this));

		// The SMS retriever client is created only once per activity. Later inflations find it set
		// and skip the whole block.
		if (activity.smsRetrieverClient == null)
		{
			// create the client once and start its background request
			b_2 client = new b_2(activity);
			// The client is stored before the request is posted, so a later inflation sees it
			// non-null and starts no second request, even while this one is pending.
			activity.smsRetrieverClient = client;
			b.b.a.a.b.j.l.j.a_2 builder = new b.b.a.a.b.j.l.j.a_2<>(null);
			builder.a = new k(client);
			c_2[] features = builder.b = new c_2[]{b.b.a.a.d.a.d_2.c};
			d0 call = new d0(builder, features, true);
			b.b.a.a.f.c_2 completionSource = new b.b.a.a.f.c_2<>();
			e_2 manager = client.g;
			a_2 exceptionMapper = client.f;
			g0 runner = new g0<>(1, call, completionSource, exceptionMapper);
			Handler handler = manager.k;
			handler.sendMessage(handler.obtainMessage(4, new v(runner, manager.f.get(), client)));

			// attach result listeners on the main thread
			m task = completionSource.a_4;
			ActivityRef successListener = new ActivityRef(activity);
			// Both listeners below use this same executor; the success side wraps the activity and
			// the failure side is the shared IdleCallback instance.
			Executor mainThread = b.b.a.a.f.d_2.a;
			task.b.a(new i<>(mainThread, successListener));
			task.b();
			IdleCallback failureListener = IdleCallback.instance;
			task.b.a(new g<>(mainThread, failureListener));
			task.b();
		}

		// An empty value, which is also the default when the key is absent, leaves the layout's
		// text; any other value replaces it.
		String lastEmail = activity.prefs.preferences.getString("last.user", "");
		if (!lastEmail.isEmpty()) emailField.setText(lastEmail);
	}

	/**
	 * Busy removes the no-thanks button and locks both inputs; clearing busy makes the spinner
	 * INVISIBLE rather than GONE, so it keeps its space.
	 */
	public void setBusy(boolean isBusy)
	{
		if (isBusy)
		{
			noThanksButton.setVisibility(View.GONE);
			spinner.setVisibility(View.VISIBLE);
			emailField.setEnabled(false);
			loginButton.setEnabled(false);
		}
		else
		{
			spinner.setVisibility(View.INVISIBLE);
			emailField.setEnabled(true);
			loginButton.setEnabled(true);
			noThanksButton.setVisibility(View.VISIBLE);
		}
	}
}
