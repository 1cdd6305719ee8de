/*
 * Integer codes for the image and video aesthetics detection types, held in a class whose private
 * constructor blocks creating instances.
 */
package com.hihonor.aipluginengine.vision.visionkit.image.detector;

public class ImageDetectType {
    /**
     * The five codes are consecutive, from 131073 to 131077.
     */
    public static final int TYPE_IMAGE_DETECT_AESTHETICS_SCORE = 131073;
    public static final int TYPE_IMAGE_DETECT_VIDEO_AESTHETICS_SCORE = 131074;
    public static final int TYPE_IMAGE_GET_VIDEO_STATIC_COVER = 131075;
    public static final int TYPE_IMAGE_GET_VIDEO_LIVE_COVER = 131076;
    public static final int TYPE_IMAGE_GET_VIDEO_SUMMERIZATION = 131077;

    private ImageDetectType() {
    }
}
