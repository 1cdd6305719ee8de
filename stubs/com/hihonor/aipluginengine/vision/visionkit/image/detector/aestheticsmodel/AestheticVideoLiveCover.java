package com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the AI plugin engine SDK's live-cover clip of a video (not served by any registry):
 * the clip's first and last frame timestamps, read from the engine's JSON.
 */
public class AestheticVideoLiveCover {
    @SerializedName("startFrameTimeStamp")
    private long startFrameTimeStamp;

    @SerializedName("endFrameTimeStamp")
    private long endFrameTimeStamp;

    public long getStartFrameTimeStamp() {
        return startFrameTimeStamp;
    }

    public long getEndFrameTimeStamp() {
        return endFrameTimeStamp;
    }
}
