package com.obnevel.comics.base.utils.executor;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One thread pool per type. Its sizes, keep-alive and thread name are set first; initThreadPoll
 * builds it, and execute runs tasks on it.
 */
public class ThreadPoolManager {

    private static final Map<Integer, ThreadPoolManager> sManagers = new HashMap<Integer, ThreadPoolManager>();

    private Context mContext;
    private int mMaxPoolSize = 1;
    private int mMinPoolSize = 0;
    private int mKeepAlive;
    private String mThreadName = "pool";
    private ThreadPoolExecutor mExecutor;

    private ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance(int type) {
        ThreadPoolManager manager = sManagers.get(type);
        if (manager == null) {
            manager = new ThreadPoolManager();
            sManagers.put(type, manager);
        }
        return manager;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setMaxPoolSize(int size) {
        mMaxPoolSize = size;
    }

    public void setMinPoolSize(int size) {
        mMinPoolSize = size;
    }

    /** Milliseconds an idle thread above the minimum is kept. */
    public void setKeepAlive(int millis) {
        mKeepAlive = millis;
    }

    public void setThreadName(String name) {
        mThreadName = name;
    }

    /**
     * Builds the pool once. Tasks beyond the running threads wait in the queue; up to the maximum
     * run at once.
     */
    public synchronized void initThreadPoll(int type) {
        if (mExecutor != null) {
            return;
        }
        final AtomicInteger count = new AtomicInteger();
        mExecutor = new ThreadPoolExecutor(mMaxPoolSize, mMaxPoolSize, mKeepAlive, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, mThreadName + "-" + count.incrementAndGet());
                    }
                });
        mExecutor.allowCoreThreadTimeOut(mMinPoolSize == 0 && mKeepAlive > 0);
    }

    public void execute(Runnable task) {
        initThreadPoll(0);
        mExecutor.execute(task);
    }
}
