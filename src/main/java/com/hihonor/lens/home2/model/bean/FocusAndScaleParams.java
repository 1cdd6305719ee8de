/*
 * Holds six independent int counters, split between manual and magic-key variants of scale-up
 * focus, scale-down focus and plain focus. No method here increments a counter: callers read a
 * count through a getter and write the new value back through the matching setter. reset returns
 * all six to zero, the same state a new instance starts in.
 */
package com.hihonor.lens.home2.model.bean;

/**
 * FocusAndScaleParams
 */
public class FocusAndScaleParams {
    /**
     * Every counter starts at zero, and the setters store any int without range checks, negatives
     * included.
     */
    private int manualScaleUpFocusCount = 0;
    private int manualScaleDownFocusCount = 0;
    private int magicKeyScaleUpFocusCount = 0;
    private int magicKeyScaleDownFocusCount = 0;
    private int magicKeyFocusCount = 0;
    private int manualFocusCount = 0;

    public int getMagicKeyFocusCount() {
        return magicKeyFocusCount;
    }

    public int getMagicKeyScaleDownFocusCount() {
        return magicKeyScaleDownFocusCount;
    }

    public int getMagicKeyScaleUpFocusCount() {
        return magicKeyScaleUpFocusCount;
    }

    public int getManualFocusCount() {
        return manualFocusCount;
    }

    public int getManualScaleDownFocusCount() {
        return manualScaleDownFocusCount;
    }

    public int getManualScaleUpFocusCount() {
        return manualScaleUpFocusCount;
    }

    /**
     * reset
     */
    public void reset() {
        // Clears all six counters in one call; any counter added to the class must also be zeroed
        // here so that reset keeps matching a fresh instance.
        manualScaleUpFocusCount = 0;
        manualScaleDownFocusCount = 0;
        magicKeyScaleUpFocusCount = 0;
        magicKeyScaleDownFocusCount = 0;
        magicKeyFocusCount = 0;
        manualFocusCount = 0;
    }

    public void setMagicKeyFocusCount(int magicKeyFocusCount) {
        this.magicKeyFocusCount = magicKeyFocusCount;
    }

    public void setMagicKeyScaleDownFocusCount(int magicKeyScaleDownFocusCount) {
        this.magicKeyScaleDownFocusCount = magicKeyScaleDownFocusCount;
    }

    public void setMagicKeyScaleUpFocusCount(int magicKeyScaleUpFocusCount) {
        this.magicKeyScaleUpFocusCount = magicKeyScaleUpFocusCount;
    }

    public void setManualFocusCount(int manualFocusCount) {
        this.manualFocusCount = manualFocusCount;
    }

    public void setManualScaleDownFocusCount(int manualScaleDownFocusCount) {
        this.manualScaleDownFocusCount = manualScaleDownFocusCount;
    }

    public void setManualScaleUpFocusCount(int manualScaleUpFocusCount) {
        this.manualScaleUpFocusCount = manualScaleUpFocusCount;
    }
}
