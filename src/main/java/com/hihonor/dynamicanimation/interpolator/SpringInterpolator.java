/*
 * Samples a spring model at a time derived from an animation fraction, returning position,
 * velocity and acceleration together. Thresholds passed to setValueThreshold are scaled down
 * before they reach the model.
 */
package com.hihonor.dynamicanimation.interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.InterpolateData;
import com.hihonor.dynamicanimation.SpringModel;

public class SpringInterpolator extends Interpolator2<SpringInterpolator> {
    public SpringInterpolator(float stiffness, float damping) {
        super(DynamicAnimation.DEFAULT_PROPERTY, new SpringModel(stiffness, damping));
        // Sets the model's threshold directly, so the 0.75 factor in setValueThreshold is not used
        // here.
        getModel().setValueThreshold(getValueThreshold());
    }

    public InterpolateData getInterpolateData(float fraction) {
        // Scales the input fraction by the duration divided by 1000. With a duration of 500,
        // fraction 0.5 gives 0.25.
        float duration = (fraction * getDuration()) / 1000.0f;
        float position = getModel().getPosition(duration);
        float velocity = getModel().getVelocity(duration);
        float acceleration = getModel().getAcceleration(duration);
        // The first field holds the scaled time, not the input fraction.
        return new InterpolateData(duration, position, velocity, acceleration);
    }

    @Override
    public SpringInterpolator setValueThreshold(float threshold) {
        // The model receives three quarters of the given threshold, so 0.01 becomes 0.0075.
        getModel().setValueThreshold(threshold * 0.75f);
        return this;
    }

    @Override
    public float getDeltaX() {
        return getEndOffset();
    }
}
