package com.hihonor.aipluginengine.vision.visionkit.text.config;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

/**
 * Stand-in for the AI plugin engine SDK's text-block detection settings (not served by any registry): the
 * common settings of VisionConfiguration.
 */
public class BlockDetectConfiguration extends VisionConfiguration {
    private BlockDetectConfiguration(Builder builder) {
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

        public BlockDetectConfiguration build() {
            return new BlockDetectConfiguration(this);
        }
    }
}
