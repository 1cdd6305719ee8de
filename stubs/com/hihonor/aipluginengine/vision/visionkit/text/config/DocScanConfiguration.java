package com.hihonor.aipluginengine.vision.visionkit.text.config;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

/**
 * Stand-in for the AI plugin engine SDK's document scan settings (not served by any registry): the
 * common settings of VisionConfiguration.
 */
public class DocScanConfiguration extends VisionConfiguration {
    private DocScanConfiguration(Builder builder) {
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

        public DocScanConfiguration build() {
            return new DocScanConfiguration(this);
        }
    }
}
