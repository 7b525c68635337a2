// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the executor (a) that runs listeners on the main looper.
package b.b.a.a.f;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class d_2 {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
