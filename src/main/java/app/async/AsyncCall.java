package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import common.async.function.ErrorFunction;

/**
 * A task run off the main thread, on EXECUTOR.
 */
public final class AsyncCall<T> {

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Posts to the main looper.
     */
    public static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    };

    public final CompletableFuture<T> future;

    public AsyncCall(CompletableFuture<T> future) {
        this.future = future;
    }

    public static AsyncCall<Void> create(Runnable task) {
        return new AsyncCall<>(CompletableFuture.runAsync(task, EXECUTOR));
    }

    /**
     * Hands what the task throws to the function, on the given executor or inline when it is null.
     */
    public AsyncCall<T> onError(Executor executor, ErrorFunction function) {
        future.whenComplete((result, error) -> {
            if (error == null) return;
            Throwable cause = error instanceof CompletionException ? error.getCause() : error;
            if (executor == null) function.apply(cause);
            else executor.execute(() -> function.apply(cause));
        });
        return this;
    }
}
