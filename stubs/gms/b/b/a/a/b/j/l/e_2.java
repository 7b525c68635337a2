// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the call manager: its handler (k) on the main looper runs the runner of each message 4.
package b.b.a.a.b.j.l;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

public class e_2 implements Handler.Callback {
    public final Handler k = new Handler(Looper.getMainLooper(), this);
    public final AtomicInteger f = new AtomicInteger();

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 4) return false;
        ((v) msg.obj).a.a();
        return true;
    }
}
