/*
 * Receives SMS Retriever broadcasts and hands each retrieved message text to onSmsCallback. If no
 * callback was given, the text is queued in cachedMessages instead. Other actions, and broadcasts
 * whose status check fails, are ignored.
 */
package com.aldelix.xqmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import app.text.callback.ResultCallback;

import java.util.LinkedList;
import java.util.Objects;

public class SmsReceiver extends BroadcastReceiver {
    public ResultCallback<String> onSmsCallback = null;
    /**
     * Grows in arrival order each time a message comes with no callback set; this class never
     * removes entries.
     */
    public LinkedList<String> cachedMessages = new LinkedList<>();

    public SmsReceiver(ResultCallback<String> smsHandler) {
        Log.w("com.aldelix", "Using proper constructor for SmsReceiver");
        this.onSmsCallback = smsHandler;
    }

    /**
     * Leaves onSmsCallback null, so every message received through this instance is cached.
     */
    public SmsReceiver() {
        Log.w("com.aldelix", "Using default constructor for SmsReceiver");
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // A broadcast with no extras throws NullPointerException here instead of being
            // ignored.
            Objects.requireNonNull(extras);
            // Only a status whose b field is zero lets the message through.
            if (((Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).b == 0) {
                String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                if (this.onSmsCallback != null) {
                    this.onSmsCallback.accept(message);
                } else {
                    this.cachedMessages.add(message);
                    Log.e("com.aldelix.xqmessage", "Got SMS but no method was ready to receive it. Caching");
                }
            }
        }
    }
}
