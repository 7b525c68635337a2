/*
 * Once a(Void) fires, registers an exported SmsReceiver on the wrapped activity for the
 * SMS_RETRIEVED action, so each retrieved text passes through a PendingTextConsumer into that
 * activity.
 */
package app.keyboard.ui;

import android.content.Context;
import android.content.IntentFilter;

import com.aldelix.xqmessage.SmsReceiver;
import com.aldelix.xqmessage.XQMessageActivity;

public final class ActivityRef implements b.b.a.a.f.e_2<Void> {
    public final XQMessageActivity activity;
    public ActivityRef(XQMessageActivity xqMessageActivity) { this.activity = xqMessageActivity; }

    /** The SMS retriever started: from now on its SMS_RETRIEVED broadcasts reach the activity. */
    @Override
    public void a(Void result) {
        activity.registerReceiver(new SmsReceiver(new PendingTextConsumer(activity)),
                new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), Context.RECEIVER_EXPORTED);
    }
}
