package labeltype;

import androidx.annotation.Nullable;

/**
 * Kinds of text entities that get a mark on the text overlay, keyed by the entity category the
 * language service reports (app.ocr.NluEntityExtractor).
 */
public enum EntityLabelType {
    ENTITY_TYPE_FLIGHT("flightNo"),
    ENTITY_TYPE_CARD_ID("idNo"),
    ENTITY_TYPE_EMAIL("email"),
    ENTITY_TYPE_EXPRESS_DELIVERY("expressNo"),
    ENTITY_TYPE_LOCATION("location"),
    ENTITY_TYPE_PHONE("phoneNum"),
    ENTITY_TYPE_URL("url");

    public final String category;

    EntityLabelType(String category) {
        this.category = category;
    }

    /**
     * The label of an entity category.
     *
     * @param category entity category
     * @return the label, or null for an unknown category
     */
    @Nullable
    public static EntityLabelType getLabelByCategory(String category) {
        for (EntityLabelType type : values()) {
            if (type.category.equals(category)) {
                return type;
            }
        }
        return null;
    }
}
