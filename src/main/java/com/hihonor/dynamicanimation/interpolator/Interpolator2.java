package com.hihonor.dynamicanimation.interpolator;

import android.animation.TimeInterpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.SpringModel;

/**
 * A time interpolator driven by a physical model moving a property from 0 to the model's end
 * position: the animation fraction is mapped onto the model's time to rest (its duration) and the
 * position reached is returned as a fraction of the end.
 *
 * @param <T> the concrete interpolator, returned by the chaining setters
 */
public abstract class Interpolator2<T extends Interpolator2<T>> implements TimeInterpolator {
    private static final float MILLIS_PER_SECOND = 1000f;

    private final DynamicAnimation.Property property;

    private final SpringModel model;

    protected Interpolator2(DynamicAnimation.Property property, SpringModel model) {
        this.property = property;
        this.model = model;
        model.setStart(0f, 0f);
    }

    public SpringModel getModel() {
        return model;
    }

    /**
     * The property's smallest visible change.
     */
    public float getValueThreshold() {
        return property.getMinimumVisibleChange();
    }

    /**
     * The model's time to rest, in milliseconds.
     */
    public float getDuration() {
        return model.getEstimatedDuration() * MILLIS_PER_SECOND;
    }

    public float getEndOffset() {
        return model.getEndPosition();
    }

    public abstract T setValueThreshold(float threshold);

    /**
     * The distance the model travels.
     */
    public abstract float getDeltaX();

    @Override
    public float getInterpolation(float input) {
        float end = getEndOffset();
        float position = model.getPosition(input * getDuration() / MILLIS_PER_SECOND);
        return end == 0f ? position : position / end;
    }
}
