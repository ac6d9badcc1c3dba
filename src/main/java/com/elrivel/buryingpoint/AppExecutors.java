/*
 * Lazily creates one shared instance with double-checked locking and runs every submitted task on
 * a single cached thread pool, which reuses idle threads and adds new ones when all are busy.
 */
package com.elrivel.buryingpoint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局线程池：短小的后台任务放到这里执行，不占用主线程
 */
public class AppExecutors {

    /**
     * Volatile so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile AppExecutors instance;
    private final ExecutorService shortWorkExecutor = Executors.newCachedThreadPool();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public void executeShortWork(Runnable runnable) {
        shortWorkExecutor.execute(runnable);
    }
}
