package com.brivovia.payment.sdk.log.util;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundHandler {
    private BackgroundHandler() {
    }
    /**
     * One background thread for post(); tasks given to it run one at a time in posting order.
     */
    static HandlerThread handlerThread = new HandlerThread("BackgroundHandler", 1);

    static {
        // Must run before the handler field below is initialised. HandlerThread.getLooper returns
        // null for a thread that has not been started, so moving this block after that field would
        // break it.
        handlerThread.start();
    }

    static Handler handler = new Handler(handlerThread.getLooper());
    /**
     * Unbounded cached pool: execute() may start a new thread per task, and tasks have no
     * ordering.
     */
    static ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Execute a task in thread pool.
     *
     * @param runnable The task to be executed.
     */
    public static void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * Run a task in background thread.
     *
     * @param runnable The task to be run.
     */
    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
