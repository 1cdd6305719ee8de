package com.hihonor.mcs.intelligence.visionkit.api;

import android.content.Context;

import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;

/**
 * Stand-in for the vision kit's multi-object detector (on-device vision engine, not served by any
 * registry). The app only asks whether the engine offers it, which an installed engine does.
 */
public final class MultiObjectsDetector {
    private MultiObjectsDetector() {
    }

    public static FeatureAbility getAvailability(Context context) {
        return FeatureAbility.SUPPORT;
    }
}
