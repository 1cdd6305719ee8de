package com.hihonor.data2cloud;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the image-to-cloud data collection library (not served by any registry): the
 * collected images wait here for upload, and RXZJAPL (called when the user leaves the experience
 * programme) drops every collected image that has not gone out.
 */
public final class Data2CloudEngine {
    private static final List<Bundle> COLLECTED = new ArrayList<>();

    private Data2CloudEngine() {
    }

    /**
     * Drops the collected images of this user.
     */
    public static void RXZJAPL(Context context) {
        synchronized (COLLECTED) {
            COLLECTED.clear();
        }
    }

    public static void collect(Bundle image) {
        synchronized (COLLECTED) {
            COLLECTED.add(image);
        }
    }

    /**
     * The collected images waiting for upload, oldest first.
     */
    public static List<Bundle> getCollected() {
        synchronized (COLLECTED) {
            return new ArrayList<>(COLLECTED);
        }
    }
}
