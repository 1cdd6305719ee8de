package com.hihonor.mmsearch.analysis.task.strategy;

/**
 * 策略供应器，需要将策略链表元素的头节点提供出来
 */
public interface StrategyProvider {
    /**
     * 获取策略链表的头元素
     *
     * @return 头元素
     */
    StrategyElement getHead();
}
