package com.hihonor.magictext.views.funcInterface;

import android.graphics.Point;

/**
 * Converts points between original image space and glance bitmap space; the TransVertex variants
 * also shift the coordinate origin. The scale and reduc methods map in opposite directions.
 */
public interface ICoordinatePoint {
    /**
     * map original image coordinate to user glance bitmap coordinate
     * @param point image coordinate
     * @return glance bitmap coordinate
     */
    Point scalePoint(Point point);

    /**
     * map user glance bitmap coordinate to original image coordinate
     * @param point glance bitmap coordinate
     * @return original image coordinate
     */
    Point reducPoint(Point point);

    /**
     * map original image coordinate to user glance bitmap coordinate and translate coordinate system
     * @param point original image coordinate
     * @return translated glance bitmap coordinate
     */
    Point scalePointAndTransVertex(Point point);

    /**
     * translate coordinate system and map user glance bitmap coordinate to original image coordinate
     * @param point translated glance bitmap coordinate
     * @return original image coordinate
     */
    Point reducPointAndTransVertex(Point point);
}
