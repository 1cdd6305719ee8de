package analytics;

import java.util.Locale;

/**
 * The businesses of the scan, translate, recognition and privacy-mosaic pages (and the chips
 * that lead to them). NON marks a chip or event that belongs to no single feature.
 */
public enum BusinessType {
    NON,
    CODE_SCAN,
    DOC_SCAN,
    IDENTIFY_OBJECT,
    SHOPPING,
    TEXT_EXTRACT,
    TRANSLATE,
    MAGIC_TEXT,
    PRIVACY_ERASE;

    /**
     * The value written into an event's "business" field: the lower-case name, e.g. "code_scan".
     *
     * @return business name
     */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
