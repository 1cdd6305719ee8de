package curve;

/**
 * Resistance curve for dragging past a limit: the rate at which a drag still moves the content
 * falls from 1 at the limit to 0 at the given distance past it.
 */
public class DynamicCurveRate {
    private final float maxPosition;

    private final float coefficient;

    /**
     * @param maxPosition distance past the limit at which the content stops following
     * @param coefficient steepness of the fall, higher falls faster
     */
    public DynamicCurveRate(float maxPosition, float coefficient) {
        this.maxPosition = maxPosition;
        this.coefficient = coefficient;
    }

    /**
     * @param position distance past the limit
     * @return rate from 0 to 1
     */
    public float curveValue(float position) {
        if (maxPosition <= 0 || position >= maxPosition) {
            return 0f;
        }
        if (position <= 0) {
            return 1f;
        }
        return (float) Math.pow(1 - position / maxPosition, coefficient);
    }
}
