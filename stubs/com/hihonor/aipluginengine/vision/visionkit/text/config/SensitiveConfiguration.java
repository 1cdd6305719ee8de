package com.hihonor.aipluginengine.vision.visionkit.text.config;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

/**
 * Stand-in for the AI plugin engine SDK's sensitive-text detection settings (not served by any registry): the
 * common settings of VisionConfiguration.
 */
public class SensitiveConfiguration extends VisionConfiguration {
    private SensitiveConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Builder of the settings.
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        @Override
        public Builder self() {
            return this;
        }

        public SensitiveConfiguration build() {
            return new SensitiveConfiguration(this);
        }
    }
}
