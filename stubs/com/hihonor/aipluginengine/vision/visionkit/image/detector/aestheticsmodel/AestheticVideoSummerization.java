package com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the AI plugin engine SDK's video summary segment (not served by any registry): a
 * segment's first and last frame timestamps, read from the engine's JSON.
 */
public class AestheticVideoSummerization {
    @SerializedName("startFrameTimeStamp")
    private long startFrameTimeStamp;

    @SerializedName("endFrameTimeStamp")
    private long endFrameTimeStamp;
}
