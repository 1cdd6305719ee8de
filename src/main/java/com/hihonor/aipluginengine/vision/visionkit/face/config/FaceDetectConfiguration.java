/*
 * Carries the face detection tuning values, namely detect type, maximum face count, face ratio,
 * face top ratio and aspect ratio, on top of the base vision request fields. Values are set on the
 * Builder, copied into the immutable configuration when it is built, and written back into a
 * Bundle by getParam. fromBundle reads the same keys that getParam writes, so a configuration can
 * be rebuilt from its own parameters.
 */
package com.hihonor.aipluginengine.vision.visionkit.face.config;

import android.os.Bundle;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

public class FaceDetectConfiguration extends VisionConfiguration {
    /**
     * Default face ratio, used by both the configuration and its builder.
     */
    private static final float DEFAULT_FACE = 54.7f;
    private static final float DEFAULT_TOP = 22.3f;
    private static final int MAX_FACE_NUM = 10;
    private float mFaceTopRatio = DEFAULT_TOP;
    private float mFaceRatio = DEFAULT_FACE;
    private float mAspectRatio = 1.0f;
    private int mMaxFaceNum = MAX_FACE_NUM;
    /**
     * The initializers on these fields are always overwritten in the constructor, so the effective
     * defaults are the builder's, which hold the same values.
     */
    private int mDetectType = 65537;

    private FaceDetectConfiguration(Builder builder) {
        super(builder);
        // Every tuning value comes from the builder, so a configuration never changes after build.
        mDetectType = builder.mDetectType;
        mAspectRatio = builder.mAspectRatio;
        mFaceRatio = builder.mFaceRatio;
        mFaceTopRatio = builder.mFaceTopRatio;
        mMaxFaceNum = builder.mMaxFaceNum;
    }

    /**
     * Creates a configuration from the given bundle.
     *
     * @param param Bundle
     * @return new instance of FaceDetectConfiguration
     */
    public static FaceDetectConfiguration fromBundle(Bundle param) {
        if (param == null) {
            return new Builder().build();
        }
        // Keys absent from a non-null bundle read as 0 or 0.0f and replace the builder defaults.
        // For example, a bundle without "maxFaceNum" yields a maximum of 0 faces rather than 10.
        return new Builder().setAppType(param.getInt("app_type"))
                .setProcessMode(param.getInt("process_mode")).setClientPkgName(
                        param.getString("client_pkg_name"))
                .setClientState(param.getInt("client_state")).setClientVersion(
                        param.getString("client_version")).setDetectType(param.getInt("detect_type"))
                .setMaxFaceNum(param.getInt("maxFaceNum")).setFaceRatio(param.getFloat("FaceRatio"))
                .setFaceTopRatio(param.getFloat("FaceTopRatio")).setAspectRatio(param.getFloat("AspectRatio"))
                .build();
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public int getDetectType() {
        return mDetectType;
    }

    public float getFaceRatio() {
        return mFaceRatio;
    }

    public float getFaceTopRatio() {
        return mFaceTopRatio;
    }

    public int getMaxFaceNum() {
        return mMaxFaceNum;
    }

    @Override
    public Bundle getParam() {
        // Adds the detection keys to the base bundle. The key names match those read in
        // fromBundle, including the capitalised float keys.
        Bundle param = super.getParam();
        param.putInt("maxFaceNum", mMaxFaceNum);
        param.putInt("detect_type", mDetectType);
        // Process mode is written again here from the inherited field, so the bundle always
        // carries the value held by this configuration.
        param.putInt("process_mode", mProcessMode);
        param.putFloat("FaceRatio", mFaceRatio);
        param.putFloat("FaceTopRatio", mFaceTopRatio);
        param.putFloat("AspectRatio", mAspectRatio);
        return param;
    }

    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private float mFaceTopRatio = DEFAULT_TOP;
        private float mFaceRatio = DEFAULT_FACE;
        private float mAspectRatio = 1.0f;
        /**
         * Starts at MAX_FACE_NUM, so a built configuration carries MAX_FACE_NUM unless
         * setMaxFaceNum is called.
         */
        private int mMaxFaceNum = MAX_FACE_NUM;
        private int mDetectType = 65537;

        public Builder setAspectRatio(float aspectRatio) {
            mAspectRatio = aspectRatio;
            return self();
        }

        public Builder setDetectType(int detectType) {
            mDetectType = detectType;
            return self();
        }

        public Builder setFaceRatio(float faceRatio) {
            mFaceRatio = faceRatio;
            return self();
        }

        public Builder setFaceTopRatio(float faceTopRatio) {
            mFaceTopRatio = faceTopRatio;
            return self();
        }

        public Builder setMaxFaceNum(int maxNum) {
            mMaxFaceNum = maxNum;
            return self();
        }

        @Override
        public Builder self() {
            return this;
        }

        public FaceDetectConfiguration build() {
            return new FaceDetectConfiguration(this);
        }

    }
}
