/*
 * Derives a value from a base value and an integer index.
 */
package com.hihonor.dynamicanimation;

public interface IndexedValueProvider<T> {
    T computeValue(T value, int index);
}
