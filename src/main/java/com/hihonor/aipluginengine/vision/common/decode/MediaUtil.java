/*
 * Wraps a MediaMetadataRetriever opened on one video path. Duration, frame count and rotation are
 * read once, at construction, and the getters turn missing values into 0. Frames are then served
 * by timestamp or by index. The frame rate comes from a separate MediaExtractor opened on the same
 * path each time it is asked for. After release the retriever is null, and both frame methods
 * return null.
 */
package com.hihonor.aipluginengine.vision.common.decode;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.io.IOException;
import java.util.List;

/**
 * 视频解析
 */
public class MediaUtil {
    /**
     * 文件长度
     */
    private String mFileLength;

    private static final String TAG = "MediaUtil";

    /**
     * 媒体解析器
     */
    private MediaMetadataRetriever mRetriever;

    /**
     * 默认帧率
     */
    private static final int DEFAULT_FRAME_RATE = 30;

    private String mFrameCount;

    private String mRotation;

    private String mVideoFile;

    /**
     * An empty path is only logged. If setDataSource throws, the retriever is released before the
     * exception is rethrown, so a failed construction leaves no retriever open.
     */
    public MediaUtil(String videoFilePath) {
        if (TextUtils.isEmpty(videoFilePath)) {
            RunLog.e(TAG, "videoFilePath is null");
        }
        mVideoFile = videoFilePath;
        mRetriever = new MediaMetadataRetriever();
        try {
            mRetriever.setDataSource(videoFilePath);
        } catch (RuntimeException e) {
            release();
            throw e;
        }
        mFileLength = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        mFrameCount = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
        mRotation = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /**
     * 根据时间戳截取帧
     *
     * @param timeUs 时间戳，如果要毫秒可以乘以1000
     * @return 帧
     */
    public Bitmap decodeFrame(long timeUs) {
        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the bitmap may come from a time
        // before or after timeUs.
        if (mRetriever == null) {
            return null;
        }
        // 先获取指定某帧的图片
        return mRetriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    /**
     * 判断文件长度
     *
     * @return 文件长度
     */
    public String getFileLength() {
        // The value is the duration string from the retriever, in milliseconds. "0" stands in when
        // the metadata is absent.
        if (TextUtils.isEmpty(mFileLength)) {
            return "0";
        } else {
            return mFileLength;
        }
    }

    public int getFrameCount() {
        if (TextUtils.isEmpty(mFrameCount)) {
            return 0;
        } else {
            return Integer.parseInt(mFrameCount);
        }
    }

    /**
     * 获取帧
     *
     * @param startFrame 开始帧
     * @param numFrames  帧数
     * @return 帧集合
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public List<Bitmap> getFrames(final int startFrame, final int numFrames) {
        if (mRetriever == null) {
            return null;
        }
        // Frame indexes start at 0. This call exists only from API 28, hence the RequiresApi
        // guard.
        return mRetriever.getFramesAtIndex(startFrame, numFrames);
    }

    /**
     * 获取视频旋转角度
     *
     * @return 旋转角度
     */
    public int getRotation() {
        if (TextUtils.isEmpty(mRotation)) {
            return 0;
        }
        return Integer.parseInt(mRotation);
    }

    /**
     * 获取视频帧率
     *
     * @return 帧率
     */
    public int getVideoFrameRate() {
        int frameRate = DEFAULT_FRAME_RATE;
        // A new extractor is created on every call and released in the finally block, even when
        // setDataSource fails.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mVideoFile);
            int numTracks = extractor.getTrackCount();
            // The loop never breaks, so with several video tracks the last one that declares a
            // frame rate wins. If none declares one, the result stays at 30.
            for (int i = 0; i < numTracks; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                    if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                    }
                }
            }
        } catch (IOException e) {
            RunLog.e(TAG, "获取帧率异常！");
        } finally {
            extractor.release();
        }
        return frameRate;
    }

    /**
     * 回收
     */
    public void release() {
        if (mRetriever != null) {
            try {
                mRetriever.release();
            } catch (IOException e) {
                RunLog.e(TAG, "释放MediaMetadataRetriever异常！");
            }
            // Clearing the field makes a second release a no-op.
            mRetriever = null;
        }
    }
}
