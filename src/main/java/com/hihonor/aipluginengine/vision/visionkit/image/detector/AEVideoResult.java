/*
 * Holds the output of a video aesthetics pass: a static cover, a live cover given as a pair of
 * longs, and a list of summerization segments. The fields are either set all at once through the
 * constructor or one by one through the setters. Getters return the stored references directly,
 * without copying.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

import android.util.Pair;

import com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel.AestheticVideoSummerization;

import java.util.List;

/**
 * 记录视频的主要结果
 *
 */
public class AEVideoResult {
    private Pair<Long, Long> mVideoLiveCover;

    /**
     * Boxed so that an instance made with the no-argument constructor reports null here rather
     * than 0.
     */
    private Long mVideoStaticCover;

    private List<AestheticVideoSummerization> mVideoSummerization;

    /**
     * Constructor with parameter.
     *
     * @param videoStaticCover long
     * @param videoLiveCover Pair<Long, Long>
     * @param videoSummerization List<AestheticVideoSummerization>
     */
    public AEVideoResult(long videoStaticCover, Pair<Long, Long> videoLiveCover,
            List<AestheticVideoSummerization> videoSummerization) {
        // The primitive argument is autoboxed, so this field is never null when this constructor
        // is used. The live cover and the list are stored as passed and may be null.
        mVideoStaticCover = videoStaticCover;
        mVideoLiveCover = videoLiveCover;
        mVideoSummerization = videoSummerization;
    }

    /**
     * Constructor with no parameter.
     */
    public AEVideoResult() {}

    public Pair<Long, Long> getVideoLiveCover() {
        return mVideoLiveCover;
    }

    public Long getVideoStaticCover() {
        return mVideoStaticCover;
    }

    public List<AestheticVideoSummerization> getVideoSummerization() {
        return mVideoSummerization;
    }

    public void setVideoLiveCover(Pair<Long, Long> videoLiveCover) {
        mVideoLiveCover = videoLiveCover;
    }

    public void setVideoStaticCover(Long videoStaticCover) {
        mVideoStaticCover = videoStaticCover;
    }

    public void setVideoSummerization(List<AestheticVideoSummerization> videoSummerization) {
        mVideoSummerization = videoSummerization;
    }
}
