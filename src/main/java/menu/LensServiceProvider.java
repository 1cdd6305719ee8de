package menu;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * The "more" menu of the camera pages (the dotted action button): a popup list of entries such as
 * About and Suggest. A tapped entry is reported by its position; closing the menu without a tap
 * is reported as a cancel. The open menu is closed when the device turns, so that it is opened
 * again upright.
 */
public class LensServiceProvider {
    /**
     * Told what the user did with the menu.
     */
    public interface MenuCallback {
        /**
         * @param position index of the tapped entry in the list given to showMenu
         */
        void onMenuClick(int position);

        void onMenuCancel();
    }

    private final MenuCallback callback;

    private PopupMenu popupMenu;

    private int orientation;

    public LensServiceProvider(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens the menu under the anchor with the entries, replacing a menu still open.
     */
    public void showMenu(Context context, View anchor, List<?> menuItems) {
        dismiss();
        PopupMenu menu = new PopupMenu(context, anchor);
        for (int i = 0; menuItems != null && i < menuItems.size(); i++) {
            menu.getMenu().add(Menu.NONE, i, i, String.valueOf(menuItems.get(i)));
        }
        boolean[] clicked = {false};
        menu.setOnMenuItemClickListener(item -> {
            clicked[0] = true;
            if (callback != null) {
                callback.onMenuClick(item.getItemId());
            }
            return true;
        });
        menu.setOnDismissListener(dismissed -> {
            popupMenu = null;
            if (!clicked[0] && callback != null) {
                callback.onMenuCancel();
            }
        });
        popupMenu = menu;
        menu.show();
    }

    /**
     * @param newOrientation device orientation in degrees (0, 90, 180, 270)
     */
    public void updateOrientation(Context context, int newOrientation) {
        if (newOrientation != orientation) {
            orientation = newOrientation;
            dismiss();
        }
    }

    public void dismiss() {
        if (popupMenu != null) {
            PopupMenu menu = popupMenu;
            popupMenu = null;
            // Closed by the page, not by the user: no cancel is reported.
            menu.setOnDismissListener(null);
            menu.dismiss();
        }
    }
}
