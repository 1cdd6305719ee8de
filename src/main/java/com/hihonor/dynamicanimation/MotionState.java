/*
 * Holds the value and velocity that one animation reads and writes each frame; velocity starts at
 * zero until set.
 */
package com.hihonor.dynamicanimation;

/**
 * The value an animation moves and its velocity.
 */
public class MotionState {
    private float value;

    private float velocity;

    public MotionState(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }
}
