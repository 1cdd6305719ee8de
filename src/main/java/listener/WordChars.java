package listener;

import com.hihonor.lens.touch.widget.menu.MenuItem2;

/**
 * Told when an item of the smart touch action menu (DynamicMenuLinearLayout, its fold list) is
 * chosen.
 */
public interface WordChars {
    /**
     * @param item the chosen menu item
     */
    void onItemSelected(MenuItem2 item);
}
