package app.camera;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The zoom range and values the zoom bar shows: min and max ratio, the ruler's key values, the
 * quick choices, the current and default ratio.
 */
public class RulerData {
    private float minValue;
    private float maxValue;
    private float currentValue;
    private float defaultValue;
    private boolean rtl;
    private boolean touchRestricted;
    private List<RulerTickInput> keyValues = new ArrayList<>();
    private List<RulerTickInput> choiceValues = new ArrayList<>();

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * @return the smallest ratio the camera can zoom out to
     */
    public float getMinRatio() {
        return minValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    public List<RulerTickInput> getKeyValues() {
        return keyValues;
    }

    public void setKeyValues(List<RulerTickInput> keyValues) {
        this.keyValues = keyValues == null ? new ArrayList<>() : keyValues;
    }

    public List<RulerTickInput> getChoices() {
        return choiceValues;
    }

    public void setChoiceValues(List<RulerTickInput> choiceValues) {
        this.choiceValues = choiceValues == null ? new ArrayList<>() : choiceValues;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    /**
     * @param touchRestricted true when the bar only takes taps on its quick choices
     */
    public void setTouchRestricted(boolean touchRestricted) {
        this.touchRestricted = touchRestricted;
    }

    public boolean isQuickChoiceOnly() {
        return touchRestricted;
    }

    /**
     * The ruler is hidden when the range has no zoom above its linear start or no key values.
     */
    public boolean isRulerHidden() {
        return maxValue <= getLinearLimit() || keyValues.isEmpty();
    }

    /**
     * @return the ratio from which the ruler runs linearly (the low end of the range)
     */
    public float getLinearLimit() {
        return minValue;
    }

    /**
     * @return true when the range reaches below 1x (a wide-angle lens)
     */
    public boolean isLowRangeEnabled() {
        return minValue < 1.0f;
    }

    /**
     * Raw ratios shown under another value; the camera ratios are shown as they are.
     */
    public List<Pair<Float, Float>> getValueMappings() {
        return Collections.emptyList();
    }

    /**
     * A starred (highlighted) quick choice; the zoom configuration marks none.
     */
    public boolean isStarChoice() {
        return false;
    }

    public boolean isStarOnly() {
        return false;
    }

    @Override
    public String toString() {
        return "RulerData{min=" + minValue + ", max=" + maxValue + ", current=" + currentValue
                + ", default=" + defaultValue + ", rtl=" + rtl + ", keyValues=" + keyValues
                + ", choices=" + choiceValues + '}';
    }
}
