package com.hihonor.mmsearch.analysis.task.strategy;

import model.AnalysisTask;

import java.util.List;

/**
 * 策略元素对象，每个策略都是一个元素，需要被链表串起来，执行顺序是从头到尾，最高级的优先级策略在头节点
 */
public interface StrategyElement {
    /**
     * 链表有下一个元素返回true
     */
    boolean hasNext();

    /**
     * 返回当前的下一个元素
     */
    StrategyElement nextElement();

    /**
     * 返回当前的前一个元素
     */
    StrategyElement getPrevious();

    /**
     * 策略元素将任务列表重新排序一遍
     *
     * @param tasks 任务列表
     */
    void apply(List<AnalysisTask> tasks);
}
