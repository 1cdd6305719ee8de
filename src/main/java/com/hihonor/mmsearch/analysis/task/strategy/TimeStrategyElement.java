/*
 * Orders tasks by source timestamp, oldest first.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import logging.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * 基于时间的策略元素，会基于时间对集合中的任务进行一次顺序调整
 */
public class TimeStrategyElement extends AbstractStrategyElement {
    public static int compareByTime(AnalysisTask task1, AnalysisTask task2) {
        // Long.compareTo cannot overflow as subtracting timestamps could; the result is negative
        // when task1 is older.
        return new Long(task1.getSource().getTimestamp()).compareTo(task2.getSource().getTimestamp());
    }

    @Override
    public void sortTasks(List<AnalysisTask> tasks) {
        Logger2.logDebug("TimeStrategyElement", "sort by self");
        // The sort is stable, so tasks with equal timestamps keep their order.
        Collections.sort(tasks, (task1, task2) -> {
            return compareByTime(task1, task2);
        });
    }
}
