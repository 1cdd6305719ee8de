package physics;

/**
 * A fling under friction: the velocity falls by the friction rate, v(t) = v0 * e^(-friction * t),
 * so it covers v0 / friction in all.
 */
public class FlingCurve implements Fling<FlingCurve> {
    private final float velocity;

    private final float friction;

    /**
     * @param velocity start velocity, pixels per second
     * @param friction decay rate per second, above 0
     */
    public FlingCurve(float velocity, float friction) {
        this.velocity = velocity;
        this.friction = friction;
    }

    @Override
    public float getOffset() {
        return friction > 0 ? velocity / friction : 0f;
    }
}
