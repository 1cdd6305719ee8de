/*
 * A mutable holder pairing a MenuAction with a display label and an int position. The adapter
 * reads only the text. MagicTextMenu passes the whole item to its click listener, so the action
 * and position reach the caller unchanged.
 */
package com.hihonor.magictext.views.menu;

public class MenuItem {
    private MenuAction action;
    private String text;
    private int position;

    /**
     * MenuItem
     *
     * @param action   action
     * @param text     text
     * @param position position
     */
    public MenuItem(MenuAction action, String text, int position) {
        this.action = action;
        this.text = text;
        this.position = position;
    }

    public MenuAction getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setAction(MenuAction action) {
        this.action = action;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }
}
