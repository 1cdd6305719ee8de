/*
 * Holds a top and bottom margin, both zero until set; ExTagLayoutParamsInfo builds on it with
 * padding values.
 */
package com.hihonor.docscan.bean;

public class TagLayoutParamsInfo {
    private int topMargin = 0;

    private int bottomMargin = 0;

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /**
     * Prints only the two margins; a subclass that overrides this, as ExTagLayoutParamsInfo does,
     * drops them.
     */
    @Override
    public String toString() {
        return "TagLayoutParamsInfo{" +
                "topMargin=" + topMargin +
                ", bottomMargin=" + bottomMargin +
                '}';
    }
}
