package com.hihonor.aipluginengine.vision.common;

import androidx.annotation.Keep;

/**
 * Metadata for VisionImage.
 */
public final class VisionImageMetadata {
    /**
     * VisionImageMetadata ROTATION_0
     */
    @Keep
    public static final int ROTATION_0 = 0;

    /**
     * VisionImageMetadata ROTATION_90
     */
    @Keep
    public static final int ROTATION_90 = 1;

    /**
     * VisionImageMetadata Rotation 180 degrees
     */
    @Keep
    public static final int ROTATION_180 = 2;

    /**
     * VisionImageMetadata Rotation 270 degrees
     */
    @Keep
    public static final int ROTATION_270 = 3;

    /**
     * -1 marks an unset format. VisionImage decodes only NV21, so an unset format gives no bitmap.
     */
    private static final int DEFAULT_FORMAT = -1;

    private int mFormat = DEFAULT_FORMAT;

    /**
     * Zero width or height means unset. VisionImage refuses to decode from bytes if either is
     * zero.
     */
    private int mHeight = 0;

    private int mWidth = 0;

    /**
     * Stores whatever the builder was given, with no range check. The ROTATION_ constants are
     * quarter-turn indices 0 to 3, for example ROTATION_180 is 2, not 180.
     */
    private int mRotation = 0;

    /**
     * Values are copied at build time, so changing the builder afterwards does not affect an
     * instance already built.
     */
    private VisionImageMetadata(Builder builder) {
        mHeight = builder.mHeight;
        mWidth = builder.mWidth;
        mRotation = builder.mRotation;
        mFormat = builder.mFormat;
    }

    /**
     * get image format
     *
     * @return image format
     */
    @Keep
    public int getFormat() {
        return mFormat;
    }

    /**
     * get image height
     *
     * @return image height
     */
    @Keep
    public int getHeight() {
        return mHeight;
    }

    /**
     * get image rotation degree
     *
     * @return image rotation degree
     */
    @Keep
    public int getRotation() {
        return mRotation;
    }

    /**
     * get image width
     *
     * @return image width
     */
    @Keep
    public int getWidth() {
        return mWidth;
    }

    /**
     * The builder class for VisionImageMetadata
     */
    @Keep
    public static class Builder {
        /**
         * Builder defaults match the metadata defaults, so unset fields build as format -1, size
         * 0x0 and rotation 0.
         */
        private int mFormat = DEFAULT_FORMAT;

        private int mHeight = 0;

        private int mWidth = 0;

        private int mRotation = 0;

        /**
         * set image format
         *
         * @param format image format
         * @return builder
         */
        public Builder setFormat(int format) {
            mFormat = format;
            return this;
        }

        /**
         * set image height
         *
         * @param height image height
         * @return builder
         */
        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        /**
         * set image rotation degree
         *
         * @param rotation image rotation degree
         * @return builder
         */
        public Builder setRotation(int rotation) {
            mRotation = rotation;
            return this;
        }

        /**
         * set image width
         *
         * @param width image width
         * @return builder
         */
        public Builder setWidth(int width) {
            mWidth = width;
            return this;
        }

        /**
         * build metadata
         *
         * @return VisionImageMetadata
         */
        public VisionImageMetadata build() {
            // May be called repeatedly, and each call returns a separate instance with the
            // builder's current values.
            return new VisionImageMetadata(this);
        }
    }
}
