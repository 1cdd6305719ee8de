package flash;

/**
 * Flash modes of the camera home, in the order of the flash option list (auto, off, on, torch).
 * The stored flash state is the ordinal, so the order must stay.
 */
public enum FlashType {
    AUTO,
    OFF,
    ON,
    TORCH;

    /**
     * Flash type of a stored ordinal.
     *
     * @param ordinal stored ordinal
     * @return the type, OFF when the ordinal is out of range
     */
    public static FlashType valueOf(int ordinal) {
        FlashType[] types = values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : OFF;
    }
}
