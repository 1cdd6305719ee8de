package labeltype;

/**
 * The kind of label mark shown on a recognized object: its scene class, a code, or an area the
 * user cropped.
 */
public enum LabelType {
    LABEL_ANIMAL,
    LABEL_BUILDING,
    LABEL_FOOD,
    LABEL_QR_CODE,
    LABEL_PLANT,
    LABEL_PORTRAIT,
    LABEL_TRANSPORTATION,
    LABEL_CROPPING
}
