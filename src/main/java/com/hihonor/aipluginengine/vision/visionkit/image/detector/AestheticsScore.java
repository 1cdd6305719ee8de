/*
 * Aesthetic score record for one frame: a timestamp, two float arrays and an overall score. Gson
 * maps each field to the JSON key in its SerializedName annotation. Both arrays are copied on the
 * way in and on the way out, so callers never hold the stored arrays.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

import com.google.gson.annotations.SerializedName;

public class AestheticsScore {
    @SerializedName("frameTimeStamp")
    private long mFrameTimeStamp;
    @SerializedName("HFSCore")
    private float[] mHFSCore;
    @SerializedName("OSPScores")
    private float[] mOSPScores;
    @SerializedName("score")
    private float mScore;

    public long getFrameTimeStamp() {
        return mFrameTimeStamp;
    }

    public float[] getHFSCore() {
        // A null array is returned as a new empty array, so callers need not check for null.
        return (mHFSCore == null ? new float[0] : mHFSCore.clone());
    }

    public float[] getOSPScores() {
        return (mOSPScores == null ? new float[0] : mOSPScores.clone());
    }

    public float getScore() {
        return mScore;
    }

    public void setFrameTimeStamp(long frameTimeStamp) {
        mFrameTimeStamp = frameTimeStamp;
    }

    public void setHFSCore(float[] hFSCore) {
        // Null is kept as null, and any other array is cloned before it is stored.
        mHFSCore = (hFSCore == null ? null : hFSCore.clone());
    }

    public void setOSPScores(float[] oSPScores) {
        mOSPScores = (oSPScores == null ? null : oSPScores.clone());
    }

    public void setScore(float score) {
        mScore = score;
    }

    @Override
    public String toString() {
        // Prints only the timestamp and the score, and the arrays are left out.
        return "AestheticsScore{" + "ospOverall=" + mFrameTimeStamp + "mScore=" + mScore + '}';
    }
}
