package menu;

/**
 * Told what a box drawn over a picture holds: text alone, or objects (with the menu entries
 * that fit them).
 */
public interface MenuCallback {
    /**
     * The box holds text only; the text is selected.
     */
    void onTextSelected();

    /**
     * The box holds objects; the entries of the menu to show.
     *
     * @param menuItems menu entries
     */
    void showMenu(MenuItem[] menuItems);
}
