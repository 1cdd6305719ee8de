package menu;

/**
 * Ids of the entries of the menu shown for a box drawn over a picture.
 */
public final class MenuIds {
    public static final int ID_THINGS = 1;
    public static final int ID_SHOPPING = 2;
    public static final int ID_TEXT_EXTRACT = 3;
    public static final int ID_SAVE = 4;
    public static final int ID_SHARE = 5;
    public static final int ID_CROP = 6;
    public static final int ID_SAVE_OBJ = 7;
    public static final int ID_SHARE_OBJ = 8;

    private MenuIds() {
    }
}
