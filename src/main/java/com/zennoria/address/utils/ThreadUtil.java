package com.zennoria.address.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for work that must stay off the main thread, such as parsing a district
 * boundary.
 */
public class ThreadUtil {

    private static volatile ThreadUtil instance;

    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadUtil() {
    }

    public static ThreadUtil getInstance() {
        if (instance == null) {
            synchronized (ThreadUtil.class) {
                if (instance == null) {
                    instance = new ThreadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the task on a pool thread; the caller must post any view work back to the main thread.
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}
