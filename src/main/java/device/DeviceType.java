package device;

/**
 * Kind of screen the camera home lays itself out for.
 */
public enum DeviceType {
    /**
     * A phone, or a foldable folded.
     */
    PHONE,

    /**
     * A tablet held in landscape.
     */
    LAND_PAD,

    /**
     * A tablet held in portrait, or a foldable unfolded (the tall, full screen).
     */
    TAH_FULL
}
