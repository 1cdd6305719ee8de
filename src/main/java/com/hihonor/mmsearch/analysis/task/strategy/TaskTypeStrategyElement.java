/*
 * Task-type link whose sort only logs and leaves the order unchanged; later links still split runs
 * by task type.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import logging.Logger2;

import java.util.List;

/**
 * 基于任务类型的调度
 */
public class TaskTypeStrategyElement extends AbstractStrategyElement {
    @Override
    public void sortTasks(List<AnalysisTask> tasks) {
        Logger2.logDebug("TaskTypeStrategyElement", "implementation has not decided");
    }
}
