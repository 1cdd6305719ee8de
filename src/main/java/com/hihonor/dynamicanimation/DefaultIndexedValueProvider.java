package com.hihonor.dynamicanimation;

/**
 * Gives every item of a chain the base value, whatever its distance from the selected item.
 */
public class DefaultIndexedValueProvider implements IndexedValueProvider<Float> {
    @Override
    public Float computeValue(Float value, int index) {
        return value;
    }
}
