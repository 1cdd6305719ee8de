package com.hihonor.mcs.intelligence.visionkit.core;

/**
 * Stand-in for the vision kit's list of engine plugins (on-device vision engine SDK, not served by
 * any registry). Each plugin carries the name the engine knows it by.
 */
public enum VisionPlugin {
    SCENE_CLASSIFY("scene_classify"),
    IMAGE_INSTANCE_SEGMENT("image_instance_segment");

    private final String pluginName;

    VisionPlugin(String pluginName) {
        this.pluginName = pluginName;
    }

    public String getPluginName() {
        return pluginName;
    }
}
