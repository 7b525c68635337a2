package app.keyboard.ui;

import com.aldelix.xqmessage.XQMessageActivity;

import app.text.callback.ResultCallback;

public final class PendingTextConsumer implements ResultCallback {

    public final XQMessageActivity activity;

    public PendingTextConsumer(XQMessageActivity activity) {

        this.activity = activity;

    }

    @Override
    public void accept(Object o) {

        // Throws ClassCastException if anything other than a String arrives.
        String s = (String) o;

        // A pending receiver takes the string instead of the queue, never both.
        if (activity.codeConsumer != null) {

            activity.codeConsumer.accept(s);
            return;

        }

        activity.codeQueue.add(s);

    }

}
