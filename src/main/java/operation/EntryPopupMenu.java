/*
 * Builds a popup menu of MenuEntry titles and icons anchored to a view, keeping at most one menu
 * open by dismissing the held one on each show.
 */
package operation;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * A popup menu of MenuEntry items anchored to a view; one menu is open at a time.
 */
public class EntryPopupMenu {
    private PopupMenu popupMenu;

    public EntryPopupMenu() {
    }

    public void show(Context context, View anchor, List<MenuEntry> entries) {
        // Runs before the null checks, so even a call with null arguments closes the previous
        // menu.
        dismiss();
        if (context == null || anchor == null || entries == null) {
            return;
        }
        popupMenu = new PopupMenu(context, anchor);
        for (int i = 0; i < entries.size(); i++) {
            MenuEntry entry = entries.get(i);
            // Each item's id and order are its list index, so items keep the list order.
            popupMenu.getMenu().add(Menu.NONE, i, i, entry.getTitle()).setIcon(entry.getIcon());
        }
        popupMenu.show();
    }

    public void dismiss() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }
}
