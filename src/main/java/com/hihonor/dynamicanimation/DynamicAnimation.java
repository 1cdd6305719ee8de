package com.hihonor.dynamicanimation;

import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;

/**
 * A physics-based animation of one float value, stepped once per display frame. Subclasses say
 * where the value is after each frame and when it has come to rest. Start listeners hear when the
 * value starts to move; update listeners hear every frame (running true) and the end (running
 * false); object listeners receive each new value. The value is kept within the min and max
 * values.
 *
 * @param <T> the concrete animation, returned by the chaining setters
 */
public abstract class DynamicAnimation<T extends DynamicAnimation<T>> implements Choreographer.FrameCallback {
    /**
     * The property an interpolator animates when it moves no view: a value from 0 to 1, whose
     * smallest visible change is 1/500.
     */
    public static final Property DEFAULT_PROPERTY = new Property("default", 0.002f);

    /**
     * Fraction of the smallest visible change below which the value counts as at rest.
     */
    protected static final float THRESHOLD_MULTIPLIER = 0.75f;

    private static final float NANOS_PER_SECOND = 1e9f;

    protected final MotionState state;

    protected float minValue = -Float.MAX_VALUE;

    protected float maxValue = Float.MAX_VALUE;

    protected float minimumVisibleChange = DEFAULT_PROPERTY.getMinimumVisibleChange();

    private final List<ChainStartListener> startListeners = new ArrayList<>();

    private final List<AnimationUpdateListener> updateListeners = new ArrayList<>();

    private final List<ObjectListener> objectListeners = new ArrayList<>();

    private boolean running;

    private long lastFrameNanos;

    protected DynamicAnimation(MotionState state) {
        this.state = state == null ? new MotionState(0f) : state;
    }

    /**
     * A named animated property and the smallest change of it that shows.
     */
    public static class Property {
        private final String name;

        private final float minimumVisibleChange;

        public Property(String name, float minimumVisibleChange) {
            this.name = name;
            this.minimumVisibleChange = minimumVisibleChange;
        }

        public String getName() {
            return name;
        }

        public float getMinimumVisibleChange() {
            return minimumVisibleChange;
        }
    }

    /**
     * Told when an animation starts to move.
     */
    public interface ChainStartListener {
        void onChainStart(DynamicAnimation animation, float value, float velocity);
    }

    /**
     * Told of each frame (running true) and of the end (running false).
     */
    public interface AnimationUpdateListener {
        void onAnimationUpdate(DynamicAnimation animation, float value, float velocity, boolean running);
    }

    /**
     * Moves the value one frame on, by the seconds since the last frame.
     */
    protected abstract void step(float deltaSeconds);

    protected abstract boolean isAtRest();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T addStartListener(ChainStartListener listener) {
        if (listener != null && !startListeners.contains(listener)) {
            startListeners.add(listener);
        }
        return self();
    }

    public T removeStartListener(ChainStartListener listener) {
        startListeners.remove(listener);
        return self();
    }

    public T addUpdateListener(AnimationUpdateListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        return self();
    }

    public T addObjectListener(ObjectListener listener) {
        if (listener != null && !objectListeners.contains(listener)) {
            objectListeners.add(listener);
        }
        return self();
    }

    public T setMinValue(float value) {
        minValue = value;
        return self();
    }

    public T setMaxValue(float value) {
        maxValue = value;
        return self();
    }

    public T setStartVelocity(float velocity) {
        state.setVelocity(velocity);
        return self();
    }

    public T setMinimumVisibleChange(float change) {
        minimumVisibleChange = Math.abs(change);
        return self();
    }

    public boolean isRunning() {
        return running;
    }

    public float getValue() {
        return state.getValue();
    }

    /**
     * Starts moving the value from where it is; the start listeners are told.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        lastFrameNanos = 0L;
        for (ChainStartListener listener : new ArrayList<>(startListeners)) {
            listener.onChainStart(this, state.getValue(), state.getVelocity());
        }
        Choreographer.getInstance().postFrameCallback(this);
    }

    /**
     * Stops where the value is, without telling the update listeners.
     */
    public void cancel() {
        if (running) {
            running = false;
            Choreographer.getInstance().removeFrameCallback(this);
        }
    }

    /**
     * Drops all listeners and stops, so the animation can be reused.
     */
    protected void clearListeners() {
        cancel();
        startListeners.clear();
        updateListeners.clear();
        objectListeners.clear();
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) {
            return;
        }
        float delta = lastFrameNanos == 0L ? 0f : (frameTimeNanos - lastFrameNanos) / NANOS_PER_SECOND;
        lastFrameNanos = frameTimeNanos;
        step(delta);
        state.setValue(Math.max(minValue, Math.min(maxValue, state.getValue())));
        boolean rest = isAtRest();
        if (rest) {
            running = false;
        }
        for (ObjectListener listener : new ArrayList<>(objectListeners)) {
            listener.onValueUpdate(state.getValue(), state.getVelocity());
        }
        for (AnimationUpdateListener listener : new ArrayList<>(updateListeners)) {
            listener.onAnimationUpdate(this, state.getValue(), state.getVelocity(), !rest);
        }
        if (!rest) {
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
