/*
 * Orders a list of analysis tasks through a chain of strategy elements linked both ways by
 * previous and next. The head of the chain sorts the whole list by its own key. Every later
 * element keeps the order set by the elements before it and only sorts inside runs of tasks whose
 * earlier keys all match. A subclass supplies its key through sortTasks, and reorder, differs and
 * moveRange cut the list into those runs and sort each one in place.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import access.AccessPolicy;
import config.AppConfigManager;
import model.AnalysisTask;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 策略的抽象基类
 */
public abstract class AbstractStrategyElement implements StrategyElement {
    // 上一个元素
    public StrategyElement previous;

    // 下一个元素
    public StrategyElement next;

    /**
     * 追加新的元素，可以用于链表构造
     */
    public AbstractStrategyElement append(AbstractStrategyElement next) {
        // Returns this element, not the appended one, so calling append again on the result
        // replaces the link instead of extending the chain.
        this.next = next;
        next.previous = this;
        return this;
    }

    public abstract void sortTasks(List<AnalysisTask> tasks);

    /**
     * True when any earlier element sees a different key: timestamp for time, the app's priority
     * (from priorityMap) for priority, or task type. Unknown element types add no key.
     */
    public final boolean differs(AnalysisTask task1, AnalysisTask task2, Map<String, Integer> priorityMap) {
        StrategyElement previousElement = this.previous;
        while (previousElement != null) {
            if (previousElement instanceof TimeStrategyElement) {
                if (task1.getSource().getTimestamp() != task2.getSource().getTimestamp()) {
                    return true;
                }
            } else if (previousElement instanceof PriorityStrategyElement) {
                if (!PriorityStrategyElement.priorityOf(priorityMap, task1)
                    .equals(PriorityStrategyElement.priorityOf(priorityMap, task2))) {
                    return true;
                }
            } else if (previousElement instanceof TaskTypeStrategyElement) {
                if (!task1.getTaskType().equals(task2.getTaskType())) {
                    return true;
                }
            } else {
                Logger2.logDebug("StrategyElement", "the element is invalid");
            }
            previousElement = previousElement.getPrevious();
        }
        return false;
    }

    /**
     * 获取前一个元素
     *
     * @return 前一个策略元素
     */
    @Override
    public StrategyElement getPrevious() {
        return previous;
    }

    public final List<AnalysisTask> copyRange(List<AnalysisTask> tasks, int from, int to) {
        List<AnalysisTask> list = null;
        // An invalid range gives null rather than an empty list; from equal to to is valid and
        // gives an empty copy.
        if (isValidRange(tasks.size(), from, to)) {
            list = new ArrayList<>();
            for (int index = from; index < to; index++) {
                list.add(tasks.get(index));
            }
        }
        return list;
    }

    public final void moveRange(List<AnalysisTask> tasks, int from, int to) {
        List<AnalysisTask> differentRange = copyRange(tasks, from, to);
        if (differentRange == null) {
            return;
        }
        sortTasks(differentRange);
        // Removes the run's tasks by equality, then inserts the sorted copy starting at from, so
        // the run stays in the same slice of the list in its new order.
        tasks.removeAll(differentRange);
        int start = from;
        for (AnalysisTask rangeTask : differentRange) {
            tasks.add(start, rangeTask);
            start++;
        }
    }

    @Override
    public void apply(List<AnalysisTask> tasks) {
        // The head element has no earlier key to respect, so it sorts the whole list at once.
        if (this.previous == null) {
            sortTasks(tasks);
        } else {
            reorder(tasks);
        }
    }

    public final boolean isValidRange(int size, int from, int to) {
        return from >= 0 && to <= size && from <= to;
    }

    // 按前序策略的键把列表分段，只在每段内部用本策略排序
    public void reorder(List<AnalysisTask> tasks) {
        // Expects a non-empty list, since the first task is read unconditionally as the start of
        // the first run.
        AnalysisTask runStart = tasks.get(0);
        // Read once for the whole list, not once per task.
        Map<String, Integer> priorityMap = AccessPolicy.getInstance().getPriorityMap(
            AppConfigManager.getInstance().getContext());
        int from = 0;
        int end = 0;
        int count = 0;
        // Walks a snapshot copy because moveRange removes and reinserts tasks in the live list
        // during the loop.
        Iterator<AnalysisTask> iterator = new ArrayList<AnalysisTask>() {
            {
                addAll(tasks);
            }
        }.iterator();
        while (iterator.hasNext()) {
            AnalysisTask task = iterator.next();
            count++;
            // Each task is compared with the first task of its run; with earlier keys A, A, B the
            // third task closes the run from 0 to 2, which gets sorted, and starts a new run at
            // index 2.
            if (differs(task, runStart, priorityMap)) {
                moveRange(tasks, from, end);
                runStart = task;
                from = end++;
            } else if (count == tasks.size()) {
                end++;
                moveRange(tasks, from, end);
            } else {
                end++;
            }
        }
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    public StrategyElement nextElement() {
        return next;
    }
}
