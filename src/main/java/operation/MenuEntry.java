package operation;

import android.graphics.drawable.Drawable;

/**
 * One item of an EntryPopupMenu: its title and icon.
 */
public class MenuEntry {
    private final String title;
    private final Drawable icon;

    public MenuEntry(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }
}
