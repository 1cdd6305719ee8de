package analytics;

import java.util.Locale;

/**
 * The businesses (feature lines) an analytics event is counted under. NON marks an event that
 * belongs to no single feature.
 */
public enum BusinessType2 {
    NON,
    IDENTIFY_OBJECT,
    SHOPPING,
    IMAGE_EXTRACT,
    TEXT_EXTRACT,
    TABLE_EXTRACT,
    PAPER_ERASE,
    TRANSLATE,
    MAGIC_TEXT;

    /**
     * The value written into an event's "business" field: the lower-case name, e.g.
     * "table_extract", the same text as the lensTab of that feature.
     *
     * @return business name
     */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
