/*
 * Runs the task-ordering strategies over a list in chain order, starting from the head that the
 * provider returns.
 */
package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import java.util.List;

/**
 * 策略链负责创建策略Providrer，当{@link TaskDispatcher}调用dispatch时，会调用策略链{@link #execute(List)}
 * 方法，实现调度的调整
 */
public class StrategyChain {
    public StrategyProvider provider;

    public StrategyChain() {
        initProvider();
    }

    /**
     * Nesting makes task type the head, then priority, then time. Chaining append calls on the
     * result instead would overwrite the head's next link.
     */
    public static StrategyElement buildDefaultChain() {
        return new TaskTypeStrategyElement()
            .append(new PriorityStrategyElement()
                .append(new TimeStrategyElement()));
    }

    public void execute(List<AnalysisTask> tasks) {
        StrategyElement current = provider.getHead();
        current.apply(tasks);
        while (current.hasNext()) {
            current = current.nextElement();
            current.apply(tasks);
        }
    }

    public final void initProvider() {
        // Builds a new chain each time getHead is called.
        this.provider = () -> {
            return buildDefaultChain();
        };
    }
}
