package geometry;

/**
 * The touch-point helpers of GeometryUtils (pointFromEvent, distance) under the name its callers use.
 */
public class TouchPointUtils extends GeometryUtils {
}
