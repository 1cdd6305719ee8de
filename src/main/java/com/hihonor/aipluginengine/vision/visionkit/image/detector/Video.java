/*
 * Describes a video by a path and a source code. checkVideoValid opens the path through VideoUtils
 * and MediaMetadataRetriever and reads the duration, height and width. It accepts the video when
 * the duration lies within the given bounds and the shorter side is between 144 and 2160. It
 * returns 210 for a valid video and 200 for any failure, including a missing path, a metadata
 * error or an unparsable value.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.VideoUtils;

import java.io.IOException;

public class Video {
    private static final int FRAME_WIDTH_MIN = 144;

    private static final int FRAME_WIDTH_MAX = 2160;
    private static final String TAG = "Video";

    private String mPath;
    private int mVideoSource;

    /**
     * Logs and returns false for a null path, otherwise returns true.
     */
    private boolean checkVideoNotNull(String path) {
        if (path == null) {
            RunLog.e(TAG, "Input video is null");
            return false;
        }

        return true;
    }

    /**
     * Create uri from given path.
     *
     * @param path video path
     * @return uri of the input path
     */
    public Uri convertPathToUri(String path) {
        return Uri.parse(path);
    }

    /**
     * Checks duration and frame size of the video.
     *
     * @return 210 if the video is valid, otherwise 200
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public int checkVideoValid(Context context, int maxTime, int minTime) {
        if (mPath == null) {
            // A null path fails at once, before any file is opened.
            return 200;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration;
        String height;
        String width;

        try {
            // The file descriptor comes from VideoUtils using the caller's context, and
            // VideoUtils.close in the finally block closes it.
            retriever.setDataSource(VideoUtils.getFileDescriptor(mPath, context));
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        } catch (IllegalArgumentException ex) {
            RunLog.e(TAG, "IllegalArgumentException");
            return 200;
        } catch (IllegalStateException ex) {
            RunLog.e(TAG, ex.getMessage());
            return 200;
        } finally {
            // Runs on both the success path and the early returns, so the descriptor and the
            // retriever are always closed. A failure to release is only logged.
            VideoUtils.close();
            try {
                retriever.release();
            } catch (IOException ex) {
                RunLog.e(TAG, "IOException on release");
            }
        }

        RunLog.v(TAG, "duration of the video selected, onActivityResult: " + duration);

        try {
            // A null or non-numeric duration makes parseLong throw NumberFormatException, and the
            // catch below turns that into 200.
            long time = Long.parseLong(duration);
            // Both bounds are inclusive, so a duration equal to minTime or maxTime passes.
            if (time < minTime || time > maxTime) {
                RunLog.e(TAG, "Invalid video length, less than 5s or larger than 10min");
                return 200;
            }

            int frameWidth;
            // Keeps the shorter side. For example, 1920x1080 gives 1080 and passes, while
            // 4096x2304 gives 2304 and is rejected. A missing height or width throws
            // NumberFormatException and yields 200.
            if (Integer.parseInt(height) > Integer.parseInt(width)) {
                frameWidth = Integer.parseInt(width);
            } else {
                frameWidth = Integer.parseInt(height);
            }
            // The limits 144 and 2160 are inclusive, so a 3840x2160 video passes.
            if (frameWidth < FRAME_WIDTH_MIN || frameWidth > FRAME_WIDTH_MAX) {
                RunLog.e(TAG, "Video is smaller than 144 or larger than 2160");
                return 200;
            }
        } catch (NumberFormatException ex) {
            RunLog.e(TAG, ex.getMessage());
            return 200;
        }

        return 210;
    }

    public String getPath() {
        return mPath;
    }

    public int getVideoSource() {
        return mVideoSource;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setVideoSource(int videoSource) {
        mVideoSource = videoSource;
    }
}
