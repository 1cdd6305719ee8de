package app.camera;

/**
 * Told when the user moves a zoom control (ruler or quick choice) to a new value.
 */
@FunctionalInterface
public interface ValueChangeListener {
    void onValueChanged(float value);
}
