/*
 * Bundles the settings for aesthetics scoring of images and videos. Each configuration owns four
 * sub-objects: image detection, video status reporting, live cover and summerization. Each starts
 * with its own defaults and can be replaced or changed in place after build. The Builder and
 * fromBundle set only the base request fields, so the sub-settings are always at their defaults
 * until the caller adjusts them. VideoSummerizationConf copies its parameter array in and out to
 * isolate the stored array from caller changes.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

import android.os.Bundle;
import android.util.Pair;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

import java.util.List;

import org.json.JSONObject;

/**
 * aesthetics算法的配置项
 *
 */
public class AestheticsConfiguration extends VisionConfiguration {
    /**
     * 视频时长步进值
     */
    public static final long VIDEO_TIME_DURATION_STEP = 334L;

    /**
     * Every configuration creates its own sub-objects, so changing one instance never affects
     * another.
     */
    private DetectImageConf mDetectImageConf = new DetectImageConf();
    private DetectVideoConf mDetectVideoConf = new DetectVideoConf();
    private VideoLiveCoverConf mLiveCoverConf = new VideoLiveCoverConf();
    private VideoSummerizationConf mSummerizationConf = new VideoSummerizationConf();

    private AestheticsConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Creates a configuration from the given bundle.
     *
     * @param param Bundle
     * @return new instance of AestheticsConfiguration
     */
    public static AestheticsConfiguration fromBundle(Bundle param) {
        if (param == null) {
            // Only the base fields are read from the bundle. No key here feeds the image, video,
            // live cover or summerization sub-settings.
            return new AestheticsConfiguration.Builder().build();
        }
        return new AestheticsConfiguration.Builder().setAppType(param.getInt("app_type"))
                .setProcessMode(param.getInt("process_mode")).setClientPkgName(
                        param.getString("client_pkg_name"))
                .setClientState(param.getInt("client_state")).setClientVersion(
                        param.getString("client_version")).build();
    }

    /**
     * Returns the owned object itself, so calling its setters changes this configuration directly.
     */
    public DetectImageConf getDetectImageConf() {
        return mDetectImageConf;
    }

    public DetectVideoConf getDetectVideoConf() {
        return mDetectVideoConf;
    }

    public VideoLiveCoverConf getLiveCoverConf() {
        return mLiveCoverConf;
    }

    /**
     * getSummerizationConf.
     *
     * @return VideoSummerizationConf
     */
    public VideoSummerizationConf getSummerizationConf() {
        return mSummerizationConf;
    }

    /**
     * The argument is stored as given, including null, which the matching getter then returns.
     */
    public void setDetectImageConf(DetectImageConf detectImageConf) {
        mDetectImageConf = detectImageConf;
    }

    public void setDetectVideoConf(DetectVideoConf detectVideoConf) {
        mDetectVideoConf = detectVideoConf;
    }

    public void setLiveCoverConf(VideoLiveCoverConf liveCoverConf) {
        mLiveCoverConf = liveCoverConf;
    }

    public void setSummerizationConf(VideoSummerizationConf summerizationConf) {
        mSummerizationConf = summerizationConf;
    }

    /**
     * 构建改参数
     */
    public static class Builder extends VisionConfiguration.Builder<AestheticsConfiguration.Builder> {
        /**
         * Returns this builder typed as the subclass, so the chained base-class setters keep
         * returning AestheticsConfiguration.Builder.
         */
        @Override
        public AestheticsConfiguration.Builder self() {
            return this;
        }

        public AestheticsConfiguration build() {
            return new AestheticsConfiguration(this);
        }
    }

    /**
     * 图片检测配置项
     * mDetectImageMode:detect image mode
     * mDetectImageOutputType:output type of the score information
     */
    public static class DetectImageConf {
        /**
         * Both image settings start at 3 and are passed through without range checks.
         */
        private int mDetectImageMode = 3;
        private int mDetectImageOutputType = 3;

        public int getDetectImageMode() {
            return mDetectImageMode;
        }

        public int getDetectImageOutputType() {
            return mDetectImageOutputType;
        }

        public void setDetectImageMode(int detectImageMode) {
            mDetectImageMode = detectImageMode;
        }

        public void setDetectImageOutputType(int detectImageOutputType) {
            mDetectImageOutputType = detectImageOutputType;
        }
    }

    /**
     * 视频评分状态反馈
     */
    public static class DetectVideoConf {
        private static final int ONE_SECOND = 1000;
        /**
         * Starts at 1000, the value of ONE_SECOND. The setter accepts any int, including zero or
         * negative values.
         */
        private int mDetectVideoStatReptInterval = ONE_SECOND; // detect video status report interval

        public int getDetectVideoStatReptInterval() {
            return mDetectVideoStatReptInterval;
        }

        public void setDetectVideoStatReptInterval(int detectVideoStatReptInterval) {
            mDetectVideoStatReptInterval = detectVideoStatReptInterval;
        }
    }

    /**
     * 视频的实况图配置项
     */
    public static class VideoLiveCoverConf {
        private static final int COVER_LENGTH = 3;
        /**
         * Starts at 3, and the setter does not check the range.
         */
        private int mLiveCoverMaxLen = COVER_LENGTH; // LiveCover的最大时长

        public int getLiveCoverMaxLen() {
            return mLiveCoverMaxLen;
        }

        public void setLiveCoverMaxLen(int liveCoverMaxLen) {
            mLiveCoverMaxLen = liveCoverMaxLen;
        }
    }

    /**
     * 视频的集锦配置项
     */
    public static class VideoSummerizationConf {
        /**
         * VideoSummerizationParm
         */
        public static class VideoSummerizationParm {
            /**
             * Holds references to the caller's video, fragment list and score object as given,
             * with no copying or validation.
             */
            private Video mSrcVideo;
            private List<Pair<Long, Long>> mVideoFragment;
            private JSONObject mVideoFragmentScore;

            /**
             * Constructor with parameter.
             *
             * @param video Video
             * @param fragments List<Pair<Long, Long>>
             * @param score JSONObject
             */
            public VideoSummerizationParm(Video video, List<Pair<Long, Long>> fragments,
                    JSONObject score) {
                mSrcVideo = video;
                mVideoFragment = fragments;
                mVideoFragmentScore = score;
            }

            public Video getSrcVideo() {
                return mSrcVideo;
            }

            public List<Pair<Long, Long>> getVideoFragment() {
                return mVideoFragment;
            }

            public JSONObject getVideoFragmentScore() {
                return mVideoFragmentScore;
            }

            public void setSrcVideo(Video srcVideo) {
                mSrcVideo = srcVideo;
            }

            public void setVideoFragment(List<Pair<Long, Long>> videoFragment) {
                mVideoFragment = videoFragment;
            }

            public void setVideoFragmentScore(JSONObject videoFragmentScore) {
                mVideoFragmentScore = videoFragmentScore;
            }
        }

        private static final int LENGTH_ONE = 1;
        private static final int LENGTH_FIFTEEN = 15;
        /**
         * Minimum and maximum are set independently, so nothing keeps the minimum at or below the
         * maximum. The defaults are 1 and 15.
         */
        private int mSummerizationMinLen = LENGTH_ONE; // 集锦最小时长
        private int mSummerizationMaxLen = LENGTH_FIFTEEN; // 集锦最大时长
        private int mSummerizationMode = 0;
        /**
         * May be null, which happens when it was never set or was set to null. The getter hides
         * this case by returning an empty array.
         */
        private VideoSummerizationParm[] mSummerizationParm;

        public int getSummerizationMaxLen() {
            return mSummerizationMaxLen;
        }

        public int getSummerizationMinLen() {
            return mSummerizationMinLen;
        }

        public int getSummerizationMode() {
            return mSummerizationMode;
        }

        public VideoSummerizationParm[] getSummerizationParm() {
            // The clone is shallow: replacing an element of the returned array does not touch the
            // stored array, but changing a returned parameter object does change the shared one.
            return (mSummerizationParm == null ? new VideoSummerizationParm[0] : mSummerizationParm.clone());
        }

        public void setSummerizationMaxLen(int summerizationMaxLen) {
            mSummerizationMaxLen = summerizationMaxLen;
        }

        public void setSummerizationMinLen(int summerizationMinLen) {
            mSummerizationMinLen = summerizationMinLen;
        }

        public void setSummerizationMode(int summerizationMode) {
            mSummerizationMode = summerizationMode;
        }

        public void setSummerizationParm(VideoSummerizationParm[] srcVideos) {
            // Copies the array so that later changes to the caller's array, such as swapping index
            // 0, do not reach the stored settings. Null clears the setting.
            mSummerizationParm = (srcVideos == null ? null : srcVideos.clone());
        }
    }
}
