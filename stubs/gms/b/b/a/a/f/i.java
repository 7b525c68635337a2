// Stands in for Google Play services' SMS retriever client (a sign-in service this machine lacks):
// a success listener with its executor.
package b.b.a.a.f;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class i<T> implements Consumer<m<T>> {
    private final Executor executor;
    private final e_2<? super T> listener;

    public i(Executor executor, e_2<? super T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(m<T> task) {
        if (task.error == null) executor.execute(() -> listener.a(task.result));
    }
}
