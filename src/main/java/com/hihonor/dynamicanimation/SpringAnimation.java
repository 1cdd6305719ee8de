package com.hihonor.dynamicanimation;

/**
 * A spring animation: the value follows a {@link SpringModel} towards its final position. Each
 * animateToFinalPosition starts a new motion from the current value with the given velocity;
 * updateFinalPosition only moves the target, keeping the value's current velocity.
 */
public class SpringAnimation extends DynamicAnimation<SpringAnimation> {
    private final SpringModel spring;

    private float elapsed;

    public SpringAnimation(MotionState state, float stiffness, float damping, float finalPosition,
            float startVelocity) {
        super(state);
        spring = new SpringModel(stiffness, damping);
        spring.setEndPosition(finalPosition);
        this.state.setVelocity(startVelocity);
        spring.setValueThreshold(minimumVisibleChange * THRESHOLD_MULTIPLIER);
    }

    public SpringModel getSpring() {
        return spring;
    }

    @Override
    public SpringAnimation setMinimumVisibleChange(float change) {
        super.setMinimumVisibleChange(change);
        spring.setValueThreshold(minimumVisibleChange * THRESHOLD_MULTIPLIER);
        return this;
    }

    /**
     * Moves to the position starting with the velocity.
     */
    public void animateToFinalPosition(float finalPosition, float velocity) {
        restart(finalPosition, velocity);
    }

    /**
     * Moves the target to the position; the value keeps its velocity.
     */
    public void updateFinalPosition(float finalPosition) {
        restart(finalPosition, state.getVelocity());
    }

    protected void restart(float finalPosition, float velocity) {
        state.setVelocity(velocity);
        spring.setEndPosition(finalPosition);
        spring.setStart(state.getValue(), velocity);
        elapsed = 0f;
        start();
    }

    /**
     * Makes the animation as new: stopped, without listeners, at rest at the start value with the
     * given spring.
     */
    public SpringAnimation reinitialize(MotionState motionState, Object property, float stiffness, float damping,
            float finalPosition, float startVelocity) {
        clearListeners();
        if (motionState != null) {
            state.setValue(motionState.getValue());
        }
        state.setVelocity(startVelocity);
        spring.setStiffness(stiffness).setDamping(damping).setEndPosition(finalPosition);
        minValue = -Float.MAX_VALUE;
        maxValue = Float.MAX_VALUE;
        elapsed = 0f;
        return this;
    }

    /**
     * Stops the animation and drops its listeners before it goes back to a pool.
     */
    public SpringAnimation recycle() {
        clearListeners();
        return this;
    }

    @Override
    protected void step(float deltaSeconds) {
        elapsed += deltaSeconds;
        state.setValue(spring.getPosition(elapsed));
        state.setVelocity(spring.getVelocity(elapsed));
    }

    @Override
    protected boolean isAtRest() {
        if (spring.isAtEquilibrium(elapsed)) {
            state.setValue(spring.getEndPosition());
            state.setVelocity(0f);
            return true;
        }
        return false;
    }
}
