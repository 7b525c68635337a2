/*
 * Its only job is to post a BusyStateUpdater for the panel through postToMainThread.
 */
package app.keyboard.ui.panel;

import com.aldelix.xqmessage.keyboard.BusyPanel;

public final class ShowBusyStateTask implements Runnable {

    public final BusyPanel panel;

    public ShowBusyStateTask(BusyPanel panel) {

        this.panel = panel;

    }

    public void run() {

        panel.keyboard.postToMainThread(new BusyStateUpdater(panel));

    }

}
