package com.hihonor.mcs.intelligence.visionkit.utils;

import java.util.List;

/**
 * Stand-in for the vision kit's vector helper (on-device vision engine SDK, not served by any
 * registry).
 */
public final class VectorTools {
    private VectorTools() {
    }

    /**
     * Cosine similarity of two feature vectors; 0 when their sizes differ or one is all zero.
     *
     * @param first first vector
     * @param second second vector
     * @return similarity in [-1, 1]
     */
    public static float calculateSimilarity(List<Float> first, List<Float> second) {
        if (first == null || second == null || first.size() != second.size()) {
            return 0f;
        }
        double dot = 0;
        double firstNorm = 0;
        double secondNorm = 0;
        for (int i = 0; i < first.size(); i++) {
            double a = first.get(i);
            double b = second.get(i);
            dot += a * b;
            firstNorm += a * a;
            secondNorm += b * b;
        }
        if (firstNorm == 0 || secondNorm == 0) {
            return 0f;
        }
        return (float) (dot / Math.sqrt(firstNorm * secondNorm));
    }
}
