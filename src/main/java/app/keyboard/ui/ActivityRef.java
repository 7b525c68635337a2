package app.keyboard.ui;

import com.aldelix.xqmessage.XQMessageActivity;

/**
 * Wraps one activity reference; the field is fixed at construction.
 */
public final class ActivityRef {
    public final XQMessageActivity activity;
    public ActivityRef(XQMessageActivity xqMessageActivity) { this.activity = xqMessageActivity; }
}
