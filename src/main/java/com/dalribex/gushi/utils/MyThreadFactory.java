package com.dalribex.gushi.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the threads of Utils' file-reading pool, so they can be told apart in logs.
 */
public class MyThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "gushi-read-" + count.incrementAndGet());
    }
}
