package com.lantarex.background;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Runs the app's background work on a shared thread pool. A task can be cancelled while it waits
 * or runs; a cancelled TaskTemplate never reaches onPostExecute.
 */
public class TaskExecuter {
    private static TaskExecuter instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Object, Future<?>> running = new ConcurrentHashMap<>();

    /**
     * Work that yields a result on a worker thread, then hands it to onPostExecute on the main
     * thread.
     */
    public static abstract class TaskTemplate<Params, Result> {
        private Params[] params;
        private volatile boolean cancelled;

        @SafeVarargs
        public final void setParams(Params... params) {
            this.params = params;
        }

        public abstract Result doInBackground(Params... params);

        public void onPostExecute(Result result) {
        }
    }

    private TaskExecuter() {
    }

    public static synchronized TaskExecuter getInstance(Context context) {
        if (instance == null) {
            instance = new TaskExecuter();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        execute(runnable, Thread.NORM_PRIORITY);
    }

    /**
     * Runs the work at the given thread priority, e.g. Thread.MIN_PRIORITY (1) for heavy work
     * that must not slow the screen.
     */
    public void execute(Runnable runnable, int priority) {
        submit(runnable, runnable, priority);
    }

    public <P, R> void execute(TaskTemplate<P, R> task) {
        execute(task, Thread.NORM_PRIORITY);
    }

    public <P, R> void execute(final TaskTemplate<P, R> task, int priority) {
        task.cancelled = false;
        submit(task, new Runnable() {
            @Override
            public void run() {
                final R result = task.doInBackground(task.params);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!task.cancelled) {
                            task.onPostExecute(result);
                        }
                    }
                });
            }
        }, priority);
    }

    public void cancel(Runnable runnable) {
        stop(runnable);
    }

    public void cancel(TaskTemplate<?, ?> task) {
        if (task != null) {
            task.cancelled = true;
        }
        stop(task);
    }

    private void submit(final Object key, final Runnable work, final int priority) {
        // Stored before it starts, so the entry removed when it ends is always its own.
        FutureTask<Void> future = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                thread.setPriority(priority);
                try {
                    work.run();
                } finally {
                    thread.setPriority(Thread.NORM_PRIORITY);
                }
            }
        }, null) {
            @Override
            protected void done() {
                running.remove(key, this);
                // A task that throws still reaches the thread's uncaught-exception handler.
                if (!isCancelled()) {
                    try {
                        get();
                    } catch (ExecutionException e) {
                        Thread thread = Thread.currentThread();
                        thread.getUncaughtExceptionHandler().uncaughtException(thread, e.getCause());
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        };
        running.put(key, future);
        executor.execute(future);
    }

    private void stop(Object key) {
        Future<?> future = key == null ? null : running.remove(key);
        if (future != null) {
            future.cancel(true);
        }
    }
}
