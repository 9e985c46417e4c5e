/*
 * Builds single-thread ThreadPoolExecutor instances through a lazily created shared singleton.
 * Integer codes pick the work queue and the rejection handler, and getQueueType and getPolicyType
 * turn each code into a new object. Any unrecognised code falls back to an unbounded
 * LinkedBlockingQueue and AbortPolicy. Each call returns a separate executor with its own queue,
 * and the manager keeps no reference to it.
 */
package com.up72.common.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    public static final int QUEUE_ARRAY = 0;//有界阻塞队列
    public static final int QUEUE_LINKED = 1;//无界队列
    public static final int QUEUE_SYNCHRONNOUS = 2;//同步队列
    public static final int POLICY_ABORY = 10;//拒绝时抛出异常
    public static final int POLICY_CALLER_RUNS = 11;//拒绝时由调用线程执行
    public static final int POLICY_DISCARD = 12;//拒绝时丢弃任务
    public static final int POLICY_DISCARD_OLDEST = 13;//拒绝时丢弃最旧的任务
    private static volatile ThreadPoolManager manager;
    /**
     * Falls back to 8 if the runtime reports no processors. With 4 processors, MAX_THREAD_NUMBER
     * is 8 and CORE_THREAD_NUMBER is floor(1.6) = 1.
     */
    private final int CPU_CORE_NUMBER = Runtime.getRuntime().availableProcessors() > 0 ? Runtime.getRuntime().availableProcessors() : 8;
    private final int MAX_THREAD_NUMBER = CPU_CORE_NUMBER * 2;
    private final int CORE_THREAD_NUMBER = (int) Math.floor(MAX_THREAD_NUMBER * 0.2);
    private final int DEFAULT_QUEUE_LENGTH = 10;

    private ThreadPoolManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the second null check inside the lock see an
     * instance that another thread has already published.
     */
    public static ThreadPoolManager getInstance() {
        if (manager == null) {
            synchronized (ThreadPoolManager.class) {
                if (manager == null) {
                    manager = new ThreadPoolManager();
                }
            }
        }
        return manager;
    }

    public ThreadPoolExecutor createSingleThreadExecutor() {
        // Passing -1 for both codes selects the defaults, an unbounded queue and AbortPolicy.
        return createSingleThreadExecutor(-1, -1);
    }

    public ThreadPoolExecutor createSingleThreadExecutor(int queue, int policy) {
        // Core and maximum size are both 1, so the zero keep-alive never ends the single worker.
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, getQueueType(queue), getPolicyType(policy));
    }

    public ThreadPoolExecutor createSingleThreadExecutor(BlockingQueue<Runnable> queue, int policy) {
        return new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, queue, getPolicyType(policy));
    }

    private BlockingQueue<Runnable> getQueueType(int queue) {
        switch (queue) {
            case QUEUE_ARRAY:
                // With one worker and capacity 10, the eleventh pending task (one running, ten
                // waiting) goes to the rejection handler.
                return new ArrayBlockingQueue<Runnable>(DEFAULT_QUEUE_LENGTH);
            case QUEUE_SYNCHRONNOUS:
                // This queue holds nothing, so while the one worker is busy every further
                // submission is rejected at once.
                return new SynchronousQueue<Runnable>();
            default:
                return new LinkedBlockingQueue<Runnable>();
        }
    }

    private RejectedExecutionHandler getPolicyType(int policy) {
        switch (policy) {
            case POLICY_CALLER_RUNS:
                return new ThreadPoolExecutor.CallerRunsPolicy();
            case POLICY_DISCARD:
                return new ThreadPoolExecutor.DiscardPolicy();
            case POLICY_DISCARD_OLDEST:
                return new ThreadPoolExecutor.DiscardOldestPolicy();
            default:
                // Covers POLICY_ABORY and unknown codes; a rejected task makes execute throw
                // RejectedExecutionException.
                return new ThreadPoolExecutor.AbortPolicy();

        }
    }
}
