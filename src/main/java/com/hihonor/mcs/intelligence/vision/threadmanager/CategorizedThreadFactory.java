/*
 * Makes threads named from a fixed prefix and a counter, so they can be told apart by category.
 * For example, ("vision", "report") gives "vision-report-1", then "vision-report-2", and so on.
 */
package com.hihonor.mcs.intelligence.vision.threadmanager;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按类别命名线程的工厂：线程名为 "类别-子类别-序号"
 *
 */
public class CategorizedThreadFactory implements ThreadFactory {
    /**
     * The atomic counter keeps numbers unique when several threads ask for threads at once.
     * Numbering starts at 1.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    private final String namePrefix;

    /**
     * constructor
     *
     * @param category 类别
     * @param subCategory 子类别
     */
    public CategorizedThreadFactory(String category, String subCategory) {
        this.namePrefix = category + "-" + subCategory + "-";
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix + threadNumber.getAndIncrement());
        // Non-daemon, so these threads keep the JVM alive until their tasks end.
        thread.setDaemon(false);
        return thread;
    }
}
