/*
 * One fixed-size executor is shared by all callers and created when the class is first used; extra
 * tasks wait in its queue until a thread is free.
 */
package com.ixvevex.paochao.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The image loader's task executor: one thread per CPU core, plus one.
 */
public class ThreadPool {

    /**
     * For example, 4 cores give 5 threads.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(AppUtils.getCpuCoreCount() + 1);

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
