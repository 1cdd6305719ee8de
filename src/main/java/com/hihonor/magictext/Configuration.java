/*
 * Holds compile-time feature flags; the private constructor blocks instantiation.
 */
package com.hihonor.magictext;

public class Configuration {
    public static final boolean FEATURE_MASK_VIEW_ZOOM = true;

    private Configuration() {
    }
}
