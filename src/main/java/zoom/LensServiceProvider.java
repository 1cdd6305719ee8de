package zoom;

import android.view.View;

import app.camera.RulerTickInput;

import java.util.List;

/**
 * A zoom configuration for the zoom bar, built by app.camera.ZoomConfigBuilder from the camera's
 * zoom range: ratios as strings, the ruler's key values and the quick choices.
 */
public class LensServiceProvider {
    private final String minValueStr;
    private final String maxValueStr;
    private final String value;
    private final String defaultValueStr;
    private final List<RulerTickInput> keyValues;
    private final List<RulerTickInput> choiceValues;

    public LensServiceProvider(String minValueStr, String maxValueStr, String value, String defaultValueStr,
            List<RulerTickInput> keyValues, List<RulerTickInput> choiceValues) {
        this.minValueStr = minValueStr;
        this.maxValueStr = maxValueStr;
        this.value = value;
        this.defaultValueStr = defaultValueStr;
        this.keyValues = keyValues;
        this.choiceValues = choiceValues;
    }

    public String getMinValueStr() {
        return minValueStr;
    }

    public String getMaxValueStr() {
        return maxValueStr;
    }

    /**
     * @return the current ratio
     */
    public String getValue() {
        return value;
    }

    public String getDefaultValueStr() {
        return defaultValueStr;
    }

    public List<RulerTickInput> getKeyValues() {
        return keyValues;
    }

    public List<RulerTickInput> getChoiceValues() {
        return choiceValues;
    }

    /**
     * Keeps this configuration with the zoom bar it is applied to (as the bar's tag), so the
     * configuration in use can be read back from the view.
     */
    public void attachTo(View zoomBar) {
        zoomBar.setTag(this);
    }
}
