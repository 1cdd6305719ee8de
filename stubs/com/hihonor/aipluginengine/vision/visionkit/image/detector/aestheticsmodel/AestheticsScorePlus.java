package com.hihonor.aipluginengine.vision.visionkit.image.detector.aestheticsmodel;

import com.hihonor.aipluginengine.vision.visionkit.image.detector.AestheticsScore;

/**
 * Stand-in for the AI plugin engine SDK's per-frame aesthetics score of a video (not served by any
 * registry): an AestheticsScore as the engine's video JSON carries it.
 */
public class AestheticsScorePlus extends AestheticsScore {
}
