/*
 * Receives the cut result that IimageSegmentComp.syncSegment reports back.
 */
package com.hihonor.lens.comp.imagesegment;

import java.util.Optional;

/**
 * 分割结果回调
 */
public interface SegmentResultCallBack {
    /**
     * The Optional is raw, so receivers must cast its contained value.
     */
    void onResult(Optional cutBitmap);
}
