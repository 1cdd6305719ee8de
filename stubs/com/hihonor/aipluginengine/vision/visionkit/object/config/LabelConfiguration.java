package com.hihonor.aipluginengine.vision.visionkit.object.config;

import android.os.Bundle;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

/**
 * Stand-in for the AI plugin engine SDK's label detection settings (not served by any registry):
 * the common settings of VisionConfiguration plus the detect type (262145, image labels; 262146
 * would be video themes).
 */
public class LabelConfiguration extends VisionConfiguration {
    private static final int TYPE_LABEL_DETECT = 262145;

    private final int mDetectType;

    private LabelConfiguration(Builder builder) {
        super(builder);
        mDetectType = TYPE_LABEL_DETECT;
    }

    public int getDetectType() {
        return mDetectType;
    }

    @Override
    public Bundle getParam() {
        Bundle param = super.getParam();
        param.putInt("detect_type", mDetectType);
        return param;
    }

    /**
     * Builder of the settings.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        @Override
        public Builder self() {
            return this;
        }

        public LabelConfiguration build() {
            return new LabelConfiguration(this);
        }
    }
}
