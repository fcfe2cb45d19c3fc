/*
 * Lazily creates one process-wide thread pool of fixed size and hands Runnables to it; null tasks
 * are ignored.
 */
package com.torroro.tssdk.util;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    private final long keepAliveTime = 1;
    private final TimeUnit keepAliveUnit = TimeUnit.HOURS;
    /**
     * Two threads per processor plus one, so 4 cores give 9. The maximum equals this, so the pool
     * never grows beyond it.
     */
    private final int corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
    private final int maxPoolSize = corePoolSize;
    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        // The queue is unbounded, so surplus tasks wait instead of being rejected. The keep-alive
        // applies only to threads beyond the core size.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                keepAliveTime, keepAliveUnit, new LinkedBlockingQueue(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPoolManager getThreadPool() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(final Runnable r) {
        if (r != null)
            executor.execute(r);
    }

    public void remove(final Runnable r) {
        if (r != null)
            executor.remove(r);
    }
}
