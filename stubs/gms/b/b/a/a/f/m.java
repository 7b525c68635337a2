// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// the task: it keeps its listeners (b) until it completes, then b() hands them the outcome.
package b.b.a.a.f;

import java.util.ArrayDeque;
import java.util.function.Consumer;

public class m<T> {
    public final Listeners<T> b = new Listeners<>();
    boolean done;
    T result;
    Exception error;

    void complete(T result, Exception error) {
        this.result = result;
        this.error = error;
        done = true;
        b();
    }

    public void b() {
        if (!done) return;
        for (Consumer<m<T>> listener; (listener = b.poll()) != null; ) listener.accept(this);
    }

    public static final class Listeners<T> extends ArrayDeque<Consumer<m<T>>> {
        public void a(Consumer<m<T>> listener) {
            add(listener);
        }
    }
}
