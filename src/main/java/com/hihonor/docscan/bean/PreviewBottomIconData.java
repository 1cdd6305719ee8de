/*
 * Icon data for the preview bottom bar, adding nothing to CommonIconData but its own type.
 */
package com.hihonor.docscan.bean;

/**
 * Preview bottom icon data
 *
 */
public class PreviewBottomIconData extends CommonIconData {

    public PreviewBottomIconData(int viewid, int drawableId, int textId) {
        super(viewid, drawableId, textId);
    }
}
