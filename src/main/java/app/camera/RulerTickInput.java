package app.camera;

/**
 * One zoom value offered by the zoom configuration: a ruler key value or a quick choice.
 */
public class RulerTickInput {
    private final float value;

    private final boolean major;

    /**
     * @param value zoom ratio
     * @param major true for a labelled (long) tick of the ruler
     */
    public RulerTickInput(float value, boolean major) {
        this.value = value;
        this.major = major;
    }

    public float getValue() {
        return value;
    }

    public boolean isMajor() {
        return major;
    }

    @Override
    public String toString() {
        return (major ? "*" : "") + value;
    }
}
