package com.hihonor.dynamicanimation;

/**
 * A damped spring of unit mass: stiffness k and damping coefficient c, pulling a value from its
 * start (position and velocity) towards its end position. Positions, velocities and accelerations
 * at a time t (in seconds) come from the closed-form solution of x'' = -k (x - end) - c x'. The
 * spring is at rest once both the distance to the end and the velocity are below the value
 * threshold.
 */
public class SpringModel {
    private static final float DEFAULT_VALUE_THRESHOLD = 0.001f;

    private static final float MAX_DURATION_SECONDS = 10f;

    private static final float DURATION_STEP_SECONDS = 0.001f;

    private float stiffness;

    private float damping;

    private float startPosition;

    private float endPosition = 1f;

    private float startVelocity;

    private float valueThreshold = DEFAULT_VALUE_THRESHOLD;

    public SpringModel(float stiffness, float damping) {
        this.stiffness = stiffness;
        this.damping = damping;
    }

    public SpringModel setStiffness(float stiffness) {
        this.stiffness = stiffness;
        return this;
    }

    public SpringModel setDamping(float damping) {
        this.damping = damping;
        return this;
    }

    public SpringModel setValueThreshold(float valueThreshold) {
        this.valueThreshold = Math.abs(valueThreshold);
        return this;
    }

    public float getValueThreshold() {
        return valueThreshold;
    }

    /**
     * Starts a new motion from the position with the velocity towards the end position.
     */
    public SpringModel setStart(float position, float velocity) {
        startPosition = position;
        startVelocity = velocity;
        return this;
    }

    public SpringModel setEndPosition(float position) {
        endPosition = position;
        return this;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public float getPosition(float time) {
        return endPosition + displacement(time)[0];
    }

    public float getVelocity(float time) {
        return displacement(time)[1];
    }

    public float getAcceleration(float time) {
        float[] state = displacement(time);
        return -stiffness * state[0] - damping * state[1];
    }

    public boolean isAtEquilibrium(float time) {
        float[] state = displacement(time);
        return Math.abs(state[0]) < valueThreshold && Math.abs(state[1]) < valueThreshold;
    }

    /**
     * How long, in seconds, the spring takes to come to rest (at most ten seconds).
     */
    public float getEstimatedDuration() {
        float time = 0f;
        while (time < MAX_DURATION_SECONDS && !isAtEquilibrium(time)) {
            time += DURATION_STEP_SECONDS;
        }
        return time;
    }

    /**
     * Distance to the end and velocity at the time.
     */
    private float[] displacement(float time) {
        double k = Math.max(stiffness, 1e-6);
        double c = Math.max(damping, 0);
        double d0 = startPosition - endPosition;
        double v0 = startVelocity;
        double omega = Math.sqrt(k);
        double zeta = c / (2 * omega);
        double position;
        double velocity;
        if (zeta < 1) {
            double omegaD = omega * Math.sqrt(1 - zeta * zeta);
            double decay = Math.exp(-zeta * omega * time);
            double a = d0;
            double b = (v0 + zeta * omega * d0) / omegaD;
            double cos = Math.cos(omegaD * time);
            double sin = Math.sin(omegaD * time);
            position = decay * (a * cos + b * sin);
            velocity = decay * ((-zeta * omega) * (a * cos + b * sin) + (-a * omegaD * sin + b * omegaD * cos));
        } else if (zeta == 1) {
            double decay = Math.exp(-omega * time);
            double b = v0 + omega * d0;
            position = decay * (d0 + b * time);
            velocity = decay * (b - omega * (d0 + b * time));
        } else {
            double root = Math.sqrt(zeta * zeta - 1);
            double r1 = -omega * (zeta - root);
            double r2 = -omega * (zeta + root);
            double a = (v0 - r2 * d0) / (r1 - r2);
            double b = d0 - a;
            position = a * Math.exp(r1 * time) + b * Math.exp(r2 * time);
            velocity = a * r1 * Math.exp(r1 * time) + b * r2 * Math.exp(r2 * time);
        }
        return new float[] {(float) position, (float) velocity};
    }
}
