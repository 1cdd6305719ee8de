package com.hihonor.dynamicanimation;

/**
 * The state of a spring at one moment: the time (seconds), position, velocity and acceleration.
 */
public class InterpolateData {
    private final float time;

    private final float position;

    private final float velocity;

    private final float acceleration;

    public InterpolateData(float time, float position, float velocity, float acceleration) {
        this.time = time;
        this.position = position;
        this.velocity = velocity;
        this.acceleration = acceleration;
    }

    public float getTime() {
        return time;
    }

    public float getPosition() {
        return position;
    }

    public float getVelocity() {
        return velocity;
    }

    public float getAcceleration() {
        return acceleration;
    }
}
