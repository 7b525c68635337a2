// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// a failure listener with its executor.
package b.b.a.a.f;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class g<T> implements Consumer<m<T>> {
    private final Executor executor;
    private final a_2 listener;

    public g(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(m<T> task) {
        if (task.error != null) executor.execute(() -> listener.a(task.error));
    }
}
