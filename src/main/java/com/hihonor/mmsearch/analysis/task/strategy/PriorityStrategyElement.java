/*
 * Sorts tasks by the priority that the access policy maps to each task's source package name.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import config.AppConfigManager;

import access.AccessPolicy;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 基于应用优先级的调度元素，用于对任务列表做一次基于优先级的重新排序
 */
public class PriorityStrategyElement extends AbstractStrategyElement {
    public static Integer priorityOf(Map<String, Integer> priorityMap, AnalysisTask task) {
        // Packages missing from the map get priority 0.
        return priorityMap.getOrDefault(task.getSource().getPackageName(), 0);
    }

    @Override
    public void sortTasks(List<AnalysisTask> tasks) {
        Map<String, Integer> priorityMap = AccessPolicy.getInstance().getPriorityMap(
            AppConfigManager.getInstance().getContext());
        // Sorts in ascending order, so lower numbers come first; the sort is stable, so tasks with
        // equal priority keep their relative order.
        Collections.sort(tasks, Comparator.comparing(task -> priorityOf(priorityMap, task)));
    }
}
