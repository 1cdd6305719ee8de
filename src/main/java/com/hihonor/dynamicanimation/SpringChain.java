/*
 * Links a bounded list of spring animations so that motion spreads outward from a selected item,
 * one neighbour at a time. Each item reports its updates to onAnimationUpdate, which passes value
 * and velocity to the next item away from the selection, either at once or on a later
 * Choreographer frame through a pooled callback. Each item's stiffness and damping come from the
 * providers, applied to the base settings and the item's distance from the selection. Changing any
 * of these marks the chain dirty, and the selected item's start listener reapplies them on its
 * next start. A full chain evicts its oldest item into a pool for reuse.
 */
package com.hihonor.dynamicanimation;

import android.util.Log;
import android.view.Choreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpringChain implements DynamicAnimation.ChainStartListener, DynamicAnimation.AnimationUpdateListener {
    /**
     * Frame callbacks that doFrame hands back after running, for scheduleFrame to reuse.
     */
    public Pools.Pool<ChainFrameCallback> callbackPool;
    /**
     * Largest number of items; insertObject evicts the first item once the list holds this many.
     */
    public int capacity;
    // Set when stiffness or damping settings change; the chain is reconfigured on the next start.
    public AtomicBoolean dirty;
    public float dampingRatio;
    /**
     * Integer.MIN_VALUE means no selection; insertObject shifts this as items move around it.
     */
    public int selectedIndex;
    /**
     * Read only by createAnimation, so it affects new animations, not pooled ones.
     */
    public boolean useAlternateAnimation;
    /**
     * Callbacks that are posted but have not yet run; reset removes them from the Choreographer.
     */
    public List<ChainFrameCallback> frameCallbacks;
    /**
     * Tells applyUpdate whether to animate a neighbour directly; the constructor's override always
     * answers yes.
     */
    public ModePageWrapper interpolator;
    public List<SpringAnimation> items;
    /**
     * Float.MAX_VALUE means unset; createAnimation then leaves the animation's minimum visible
     * change untouched.
     */
    public float minVisibleChange;
    /**
     * Holds evicted animations for the next insertObject.
     */
    public Pools.Pool<SpringAnimation> pool;
    public float stiffness;
    public IndexedValueProvider<Float> stiffnessProvider;
    public IndexedValueProvider<Float> dampingProvider;
    /**
     * When false, scheduleFrame calls applyUpdate synchronously instead of posting a frame
     * callback.
     */
    public boolean useFrameCallbacks;
    /**
     * Delay in milliseconds for postFrameCallbackDelayed; zero or less posts for the next frame.
     */
    public long frameDelay;

    public static SpringChain create(int capacity) {
        return new SpringChain(capacity);
    }

    /**
     * Starts with no selection, stiffness 228, damping 30 and the dirty flag set.
     */
    public SpringChain(int capacity) {
        this.items = new ArrayList<>();
        this.selectedIndex = Integer.MIN_VALUE;
        this.dirty = new AtomicBoolean(true);
        this.useFrameCallbacks = true;
        this.frameDelay = 0;
        this.stiffness = 228.0f;
        this.dampingRatio = 30.0f;
        this.useAlternateAnimation = false;
        this.minVisibleChange = Float.MAX_VALUE;
        if (this.capacity < 0) {
            this.capacity = 16;
        }
        this.capacity = capacity;
        this.pool = new Pools.Pool<>(capacity);
        this.callbackPool = new Pools.Pool<>(capacity * 2);
        this.frameCallbacks = new ArrayList<>();
        this.stiffnessProvider = new DefaultIndexedValueProvider();
        this.dampingProvider = new DefaultIndexedValueProvider();
        // Because useDirectUpdate is always true, applyUpdate always uses animateToFinalPosition
        // for this wrapper.
        this.interpolator = new ModePageWrapper(capacity, this) {
            @Override
            public boolean useDirectUpdate(int index) {
                return true;
            }
        };
    }

    /**
     * The distance is the item's distance from the selected item, and the providers derive a value
     * from the base setting and that distance.
     */
    public void configAnimation(SpringAnimation springAnimation, int distance) {
        // Both providers read the current base values, so a later base change reaches existing
        // items only when this runs again, as in reconfigureFromSelected.
        springAnimation.getSpring().setStiffness(this.stiffnessProvider.computeValue(Float.valueOf(getStiffness()), distance).floatValue()).setDamping(this.dampingProvider.computeValue(Float.valueOf(getDamping()), distance).floatValue());
    }

    public SpringChain setUseFrameCallbacks(boolean useFrameCallbacks) {
        this.useFrameCallbacks = useFrameCallbacks;
        return this;
    }

    public ModePageWrapper getInterpolator() {
        return this.interpolator;
    }

    public List<SpringAnimation> getItems() {
        return this.items;
    }

    public SpringChain addObject(ObjectListener listener) {
        Log.i("SpringChain", "addObject: listener=" + listener);
        return insertObject(-1, listener);
    }

    /**
     * A negative index appends. A pooled animation is taken before any eviction, so an item evicted
     * here cannot be reused in the same call.
     */
    public SpringChain insertObject(int index, ObjectListener listener) {
        // A pooled animation is reinitialized with the base stiffness and damping; a new one comes
        // from createAnimation.
        SpringAnimation springAnimation = this.pool.acquire();
        if (springAnimation == null) {
            springAnimation = createAnimation();
        } else {
            resetAnimation(springAnimation);
        }
        // Evict the oldest item when the chain is full.
        if (this.items.size() > this.capacity - 1) {
            Log.i("SpringChain", "addObject: remove first");
            SpringAnimation removedAnimation = this.items.get(0);
            this.items.remove(0);
            // The removal shifts later positions down by one, so a positive target index moves
            // with them. Index 0 and an append are unaffected.
            if (index > 0) {
                index--;
            }
            // Evicting the selected item drops its start listener and clears the selection.
            // Otherwise the selection shifts left with the list.
            if (this.selectedIndex == 0) {
                removedAnimation.removeStartListener(this);
                this.selectedIndex = Integer.MIN_VALUE;
            } else if (this.selectedIndex != Integer.MIN_VALUE) {
                this.selectedIndex--;
            }
            // Recycled, then pooled for a later insertObject.
            releaseAnimation(removedAnimation);
            this.pool.release(removedAnimation);
        }
        ((SpringAnimation) springAnimation.addObjectListener(listener)).addUpdateListener(this);
        if (index < 0) {
            index = this.items.size();
        }
        this.items.add(index, springAnimation);
        // Inserting at or before the selection pushes the selected item one place to the right.
        if (this.selectedIndex != Integer.MIN_VALUE && index <= this.selectedIndex) {
            this.selectedIndex++;
        }
        // With no selection the distance is index + 1, so index 3 gives 4. With index 2 selected,
        // inserting at 5 gives 3.
        configAnimation(springAnimation, Math.abs(index - (this.selectedIndex == Integer.MIN_VALUE ? -1 : this.selectedIndex)));
        return this;
    }

    public SpringAnimation resetAnimation(SpringAnimation springAnimation) {
        return springAnimation.reinitialize(null, null, this.stiffness, this.dampingRatio, 1.0f, 0.0f);
    }

    public SpringAnimation releaseAnimation(SpringAnimation springAnimation) {
        return springAnimation.recycle();
    }

    public SpringAnimation createAnimation() {
        SpringAnimation springAnimation = this.useAlternateAnimation ? new AlternateSpringAnimation(new MotionState(0.0f), this.stiffness, this.dampingRatio, 1.0f, 0.0f) : new SpringAnimation(new MotionState(0.0f), this.stiffness, this.dampingRatio, 1.0f, 0.0f);
        if (Float.compare(this.minVisibleChange, Float.MAX_VALUE) != 0) {
            springAnimation.setMinimumVisibleChange(this.minVisibleChange);
        }
        return springAnimation;
    }

    public float getStiffness() {
        return this.stiffness;
    }

    public SpringChain setStiffness(float stiffness) {
        // selectValue marks the chain dirty only when the value really changes.
        this.stiffness = selectValue(this.stiffness, stiffness);
        return this;
    }

    public SpringChain setStiffnessProvider(IndexedValueProvider<Float> indexedValueProvider) {
        this.stiffnessProvider = selectProvider(this.stiffnessProvider, indexedValueProvider);
        return this;
    }

    /**
     * Returns the candidate and sets dirty when it differs from current by both identity and
     * equals, and a null current counts as different. Passing an equal but distinct provider keeps
     * the current one and leaves dirty as it was.
     */
    public IndexedValueProvider selectProvider(IndexedValueProvider current, IndexedValueProvider candidate) {
        if (current == candidate) {
            return current;
        }
        if (current == null || !current.equals(candidate)) {
            this.dirty.compareAndSet(false, true);
            return candidate;
        }
        return current;
    }

    public float selectValue(float current, float candidate) {
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, so replacing
        // 0.0f with -0.0f marks the chain dirty.
        if (Float.compare(current, candidate) == 0) {
            return current;
        }
        this.dirty.compareAndSet(false, true);
        return candidate;
    }

    public float getDamping() {
        return this.dampingRatio;
    }

    public SpringChain setDamping(float damping) {
        this.dampingRatio = selectValue(this.dampingRatio, damping);
        return this;
    }

    public SpringChain setDampingProvider(IndexedValueProvider<Float> indexedValueProvider) {
        this.dampingProvider = selectProvider(this.dampingProvider, indexedValueProvider);
        return this;
    }

    public SpringChain setFrameDelay(long frameDelay) {
        this.frameDelay = frameDelay;
        return this;
    }

    /**
     * Posting to the Choreographer makes each step along the chain lag by a frame, plus frameDelay
     * milliseconds when that is positive.
     */
    public final void scheduleFrame(SpringAnimation springAnimation, float value, float velocity, int index) {
        if (!this.useFrameCallbacks) {
            applyUpdate(springAnimation, value, velocity, index);
            return;
        }
        ChainFrameCallback chainFrameCallback = this.callbackPool.acquire();
        if (chainFrameCallback == null) {
            chainFrameCallback = new ChainFrameCallback();
        }
        if (this.frameDelay <= 0) {
            Choreographer.getInstance().postFrameCallback(chainFrameCallback.setTarget(springAnimation).setValue(value).setVelocity(velocity).setIndex(index));
        } else {
            Choreographer.getInstance().postFrameCallbackDelayed(chainFrameCallback.setTarget(springAnimation).setValue(value).setVelocity(velocity).setIndex(index), this.frameDelay);
        }
        // Tracked so reset can remove callbacks that have not yet run; doFrame removes each one
        // after it runs.
        this.frameCallbacks.add(chainFrameCallback);
    }

    public SpringChain selectIndex(int index) {
        setSelectedIndex(index);
        return this;
    }

    /**
     * An out-of-range index or the current index leaves everything as it is. Only the selected
     * item carries the start listener, so only its start reaches onChainStart.
     */
    public SpringChain setSelectedIndex(int index) {
        if (!isValidIndex(index)) {
            return this;
        }
        if (this.selectedIndex == index) {
            return this;
        }
        if (this.selectedIndex != Integer.MIN_VALUE) {
            this.items.get(this.selectedIndex).removeStartListener(this);
        }
        this.selectedIndex = index;
        this.items.get(index).addStartListener(this);
        // Every distance changes with the selection, so the next start reconfigures all items.
        this.dirty.set(true);
        return this;
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < this.items.size();
    }

    public SpringAnimation getSelected() {
        if (this.items.size() == 0) {
            return null;
        }
        // Also covers the Integer.MIN_VALUE sentinel, since it is negative.
        if (this.selectedIndex < 0 || this.selectedIndex >= this.items.size()) {
            return null;
        }
        return this.items.get(this.selectedIndex);
    }

    @Override
    public void onChainStart(DynamicAnimation dynamicAnimation, float value, float velocity) {
        if (this.items.size() <= 0) {
            return;
        }
        // compareAndSet clears the flag before reconfiguring, so one batch of setting changes is
        // applied on one start only.
        if (this.dirty.compareAndSet(true, false)) {
            reconfigureFromSelected();
        }
    }

    /**
     * Gives the selected item distance 0 and each other item its index difference from it. With 5
     * items and index 1 selected, the distances are 1, 0, 1, 2, 3. Expects a valid selectedIndex.
     */
    public void reconfigureFromSelected() {
        configAnimation(this.items.get(this.selectedIndex), 0);
        int size = this.items.size();
        for (int i = this.selectedIndex + 1; i < size; i++) {
            configAnimation(this.items.get(i), i - this.selectedIndex);
        }
        for (int i = this.selectedIndex - 1; i >= 0; i--) {
            configAnimation(this.items.get(i), this.selectedIndex - i);
        }
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity, boolean running) {
        int index = this.items.indexOf(dynamicAnimation);
        int selected = this.selectedIndex;
        int previousIndex;
        // Pass the update on to the neighbours that lie away from the selected item.
        if (index == selected) {
            // The selected item feeds both of its neighbours.
            previousIndex = index - 1;
            index++;
        } else if (index < selected) {
            // Items before the selection feed only the item before them. With index 2 selected, an
            // update from item 1 goes to item 0.
            previousIndex = index - 1;
            index = -1;
        } else if (index > selected) {
            // Items after the selection feed only the item after them. With no selection every
            // index exceeds Integer.MIN_VALUE, so updates then flow only toward later items.
            index++;
            previousIndex = -1;
        } else {
            index = -1;
            previousIndex = -1;
        }
        // The bounds check stops propagation at both ends of the list.
        if (index > -1 && index < this.items.size()) {
            // When running is false, the neighbour is not animated. Instead value becomes a bound:
            // the minimum for the next item and the maximum for the previous one.
            if (running) {
                scheduleFrame(this.items.get(index), value, velocity, index);
            } else {
                this.items.get(index).setMinValue(value);
            }
        }
        if (previousIndex > -1 && previousIndex < this.items.size()) {
            if (running) {
                scheduleFrame(this.items.get(previousIndex), value, velocity, previousIndex);
            } else {
                this.items.get(previousIndex).setMaxValue(value);
            }
        }
    }

    /**
     * animateToFinalPosition starts the neighbour toward value with the given velocity. Otherwise
     * only updateFinalPosition is called, and not at all once isDone reports true.
     */
    public void applyUpdate(SpringAnimation springAnimation, float value, float velocity, int index) {
        if (this.interpolator.useDirectUpdate(index)) {
            springAnimation.animateToFinalPosition(value, velocity);
        } else if (!this.interpolator.isDone()) {
            springAnimation.updateFinalPosition(value);
        }
    }

    public void reset() {
        // Cancels every item, lifts its bounds and zeroes its start velocity, then removes the
        // callbacks that are still pending.
        for (int i = 0; i < this.items.size(); i++) {
            DynamicAnimation springAnimation = this.items.get(i);
            springAnimation.cancel();
            // Together with the next line this lifts the bounds set in onAnimationUpdate.
            springAnimation.setMinValue(-Float.MAX_VALUE);
            springAnimation.setMaxValue(Float.MAX_VALUE);
            springAnimation.setStartVelocity(0.0f);
        }
        if (this.frameCallbacks.size() > 0) {
            Log.i("SpringChain", "remain chain frame callback:" + this.frameCallbacks.size());
            for (ChainFrameCallback chainFrameCallback : this.frameCallbacks) {
                Choreographer.getInstance().removeFrameCallback(chainFrameCallback);
            }
        }
        this.frameCallbacks.clear();
    }

    /**
     * Used by ChainFrameCallback.doFrame to reach the pending list.
     */
    public static List frameCallbacksOf(SpringChain springChain) {
        return springChain.frameCallbacks;
    }

    public static Pools.Pool callbackPoolOf(SpringChain springChain) {
        return springChain.callbackPool;
    }

    /**
     * Carries one pending update for one item. The setters return this, so scheduleFrame can fill
     * a pooled instance in one expression.
     */
    public class ChainFrameCallback implements Choreographer.FrameCallback {
        public SpringAnimation target;
        public int index;
        public float velocity;
        public float value;

        public ChainFrameCallback setVelocity(float velocity) {
            this.velocity = velocity;
            return this;
        }

        public ChainFrameCallback setIndex(int index) {
            this.index = index;
            return this;
        }

        public ChainFrameCallback setValue(float value) {
            this.value = value;
            return this;
        }

        public ChainFrameCallback setTarget(SpringAnimation springAnimation) {
            this.target = springAnimation;
            return this;
        }

        @Override
        public void doFrame(long frameTimeNanos) {
            SpringChain.this.applyUpdate(this.target, this.value, this.velocity, this.index);
            SpringChain.callbackPoolOf(SpringChain.this).release(this);
            SpringChain.frameCallbacksOf(SpringChain.this).remove(this);
        }
    }
}
