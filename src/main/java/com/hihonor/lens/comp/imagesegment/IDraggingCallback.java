package com.hihonor.lens.comp.imagesegment;

/**
 * 拖拽状态回调
 */
@FunctionalInterface
public interface IDraggingCallback {
    /**
     * 拖拽的时候回调
     *
     * @param isDragging 拖拽是否开始
     * @param isOverEdge 拖拽的点是否到达边缘
     */
    void onDragging(boolean isDragging, boolean isOverEdge);
}
