/*
 * Holds a task list and reorders it in place through a strategy chain when dispatch is called.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import java.util.List;

/**
 * 任务分发器
 */
public class TaskDispatcher {
    public StrategyChain chain;
    public List<AnalysisTask> tasks;
    public TaskDispatcher() {
        this.chain = new StrategyChain();
    }

    /**
     * 任务分发，复杂的调度关系只需要实现{@link StrategyProvider}设定好调度链路
     */
    public void dispatch() {
        // A null or empty list skips the chain, because later links read the first task.
        if (this.tasks != null && !this.tasks.isEmpty()) {
            this.chain.execute(this.tasks);
        }
    }

    /**
     * 构造器
     *
     * @param tasks 任务列表
     * @return this
     */
    public TaskDispatcher setTasks(List<AnalysisTask> tasks) {
        this.tasks = tasks;
        return this;
    }
}
