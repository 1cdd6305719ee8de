package com.hihonor.dynamicanimation;

/**
 * The object an animation moves: told each new value.
 */
public interface ObjectListener {
    void onValueUpdate(float value, float velocity);
}
