/*
 * Adds six padding values to the top and bottom margins of TagLayoutParamsInfo; each padding
 * starts at zero and changes only through its own setter.
 */
package com.hihonor.docscan.bean;

public class ExTagLayoutParamsInfo extends TagLayoutParamsInfo {
    /**
     * Left/right and start/end are separate fields, and nothing here links them to layout
     * direction, so callers pick which pair to apply.
     */
    private int paddingTop = 0;

    private int paddingBottom = 0;

    private int paddingLeft = 0;

    private int paddingRight = 0;

    private int paddingStart = 0;

    private int paddingEnd = 0;

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingEnd() {
        return paddingEnd;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingEnd(int paddingEnd) {
        this.paddingEnd = paddingEnd;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingStart(int paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Prints only the padding fields; the inherited margins are left out, so call super.toString()
     * to see them.
     */
    @Override
    public String toString() {
        return "ExTagLayoutParamsInfo{" +
                "paddingTop=" + paddingTop +
                ", paddingBottom=" + paddingBottom +
                ", paddingLeft=" + paddingLeft +
                ", paddingRight=" + paddingRight +
                ", paddingStart=" + paddingStart +
                ", paddingEnd=" + paddingEnd +
                '}';
    }
}
