package tabledata;

/**
 * Where an extracted table is handed: the notes app, the office app or a device the table is
 * shared to.
 */
public enum TransformTarget {
    NOTES,
    HONOR_OFFICE,
    DEVICE_SHARE
}
