/*
 * Configuration for face feature extraction that carries only the base client fields set through
 * the builder or read by fromBundle.
 */
package com.hihonor.aipluginengine.vision.visionkit.face.config;

import android.os.Bundle;

import com.hihonor.aipluginengine.vision.visionkit.common.VisionConfiguration;

public class FaceFeatureConfiguration extends VisionConfiguration {
    private FaceFeatureConfiguration(Builder builder) {
        super(builder);
    }

    /**
     * Creates a configuration from the given bundle.
     *
     * @param param Bundle
     * @return new instance of FaceFeatureConfiguration
     */
    public static FaceFeatureConfiguration fromBundle(Bundle param) {
        // A null bundle gives a builder-default instance, and a non-null bundle sets only the base
        // keys. Absent int keys read as 0.
        if (param == null) {
            return new Builder().build();
        }
        return new Builder().setAppType(param.getInt("app_type"))
                .setProcessMode(param.getInt("process_mode")).setClientPkgName(
                        param.getString("client_pkg_name"))
                .setClientState(param.getInt("client_state")).setClientVersion(
                        param.getString("client_version"))
                .build();
    }

    /**
     * 构建改参数
     */
    public static class Builder extends VisionConfiguration.Builder<Builder> {
        @Override
        public Builder self() {
            return this;
        }

        public FaceFeatureConfiguration build() {
            return new FaceFeatureConfiguration(this);
        }
    }
}
