package app.camera;

import java.util.ArrayList;
import java.util.List;

import zoom.LensServiceProvider;

/**
 * Builds the zoom bar configuration from the camera's zoom range: the lowest ratio (the wide lens
 * when there is one), 1x and the highest ratio. The ruler gets its labelled key values at the
 * wide ratio, 1x, 2x, 5x and 10x within the range, plus the maximum; the quick choices are the
 * same values up to 5x.
 */
public class ZoomConfigBuilder {
    private static final float[] STEPS = {1f, 2f, 5f, 10f};

    private static final float MAX_CHOICE = 5f;

    private String minZoom = "1";

    private String wideZoom = "1";

    private String maxZoom = "10";

    public static ZoomConfigBuilder create() {
        return new ZoomConfigBuilder();
    }

    public ZoomConfigBuilder setMinZoom(String minZoom) {
        this.minZoom = minZoom;
        return this;
    }

    public ZoomConfigBuilder setWideZoom(String wideZoom) {
        this.wideZoom = wideZoom;
        return this;
    }

    public ZoomConfigBuilder setMaxZoom(String maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public LensServiceProvider build() {
        float min = Math.min(parse(minZoom, 1f), parse(wideZoom, 1f));
        float max = Math.max(parse(maxZoom, 1f), min);
        List<RulerTickInput> keyValues = new ArrayList<>();
        List<RulerTickInput> choices = new ArrayList<>();
        if (min < 1f) {
            keyValues.add(new RulerTickInput(min, true));
            choices.add(new RulerTickInput(min, true));
        }
        for (float step : STEPS) {
            if (step > max) {
                break;
            }
            keyValues.add(new RulerTickInput(step, true));
            if (step <= MAX_CHOICE) {
                choices.add(new RulerTickInput(step, true));
            }
        }
        if (keyValues.isEmpty() || keyValues.get(keyValues.size() - 1).getValue() < max) {
            keyValues.add(new RulerTickInput(max, true));
        }
        return new LensServiceProvider(String.valueOf(min), String.valueOf(max), "1", "1", keyValues, choices);
    }

    private static float parse(String value, float fallback) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }
}
