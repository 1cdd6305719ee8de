package com.hihonor.aipluginengine.vision.visionkit.text.config;

import android.os.Bundle;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;
import com.hihonor.aipluginengine.vision.visionkit.text.TextDetectType;

/**
 * Stand-in for the AI plugin engine SDK's text recognition settings (not served by any registry): the
 * common settings of VisionConfiguration plus the detect type (screenshot text) and language (0).
 */
public class TextConfiguration extends VisionConfiguration {
    private final int mDetectType;

    private final int mLanguage;

    private TextConfiguration(Builder builder) {
        super(builder);
        mDetectType = builder.mDetectType;
        mLanguage = builder.mLanguage;
    }

    public int getDetectType() {
        return mDetectType;
    }

    public int getLanguage() {
        return mLanguage;
    }

    @Override
    public Bundle getParam() {
        Bundle param = super.getParam();
        param.putInt("detect_type", mDetectType);
        param.putInt("language", mLanguage);
        return param;
    }

    /**
     * Builder of the settings.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        private final int mDetectType = TextDetectType.TYPE_TEXT_DETECT_SCREEN_SHOT;

        private final int mLanguage = 0;

        @Override
        public Builder self() {
            return this;
        }

        public TextConfiguration build() {
            return new TextConfiguration(this);
        }
    }
}
