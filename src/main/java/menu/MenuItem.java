package menu;

import com.hihonor.magictext.views.menu.MenuAction;

/**
 * One entry of a selection menu: its id (a MenuIds constant, or the ordinal of a text action)
 * and the label shown.
 */
public class MenuItem {
    public final int id;
    public final String text;

    public MenuItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public MenuItem(MenuAction action, String text) {
        this(action.ordinal(), text);
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
