/*
 * Holds the int scene codes 1001, 1002 and 1003, and its private constructor prevents instances.
 */
package com.hihonor.lens.comp.aolens;

public class RouterScene {
    public static final int SCENE_CAMERA = 1001;

    public static final int SCENE_IMAGE = 1002;

    public static final int SCENE_TOUCH = 1003;

    private RouterScene() {
    }
}
