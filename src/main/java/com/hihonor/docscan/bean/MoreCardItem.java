/*
 * One row of a card list: itemType marks it as a title row (2) or normal row (1), alongside a card
 * type and text; nothing here checks itemType against those two.
 */
package com.hihonor.docscan.bean;

public class MoreCardItem {
    public static final int ITEM_TYPE_TITLE = 2;

    public static final int ITEM_TYPE_NORMAL = 1;

    private String text;

    private int itemType;

    private int cardType;

    public int getCardType() {
        return cardType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setText(String text) {
        this.text = text;
    }
}
