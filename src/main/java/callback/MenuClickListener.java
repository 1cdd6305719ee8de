package callback;

/**
 * Hears clicks on the entries of a popup menu.
 */
public interface MenuClickListener {
    /**
     * An entry was clicked.
     *
     * @param menuIndex ordinal of the entry's MenuAction
     */
    void onMenuClick(int menuIndex);
}
