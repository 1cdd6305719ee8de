package com.hihonor.lens.comp.adapter;

import android.graphics.drawable.Drawable;

/**
 * One entry of a switch bar (card type, scan mode or filter): its type value, its name and its
 * icon.
 */
public class CardScanSwitchItem {
    private final int type;

    private final String name;

    private final Drawable icon;

    public CardScanSwitchItem(int type, String name, Drawable icon) {
        this.type = type;
        this.name = name;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
