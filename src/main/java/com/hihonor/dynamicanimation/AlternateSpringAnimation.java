package com.hihonor.dynamicanimation;

/**
 * A spring animation that keeps its own velocity when given a new target: animateToFinalPosition
 * ignores the velocity it is handed, so the value never jumps in speed as the target moves.
 */
public class AlternateSpringAnimation extends SpringAnimation {
    public AlternateSpringAnimation(MotionState state, float stiffness, float damping, float finalPosition,
            float startVelocity) {
        super(state, stiffness, damping, finalPosition, startVelocity);
    }

    @Override
    public void animateToFinalPosition(float finalPosition, float velocity) {
        restart(finalPosition, state.getVelocity());
    }
}
