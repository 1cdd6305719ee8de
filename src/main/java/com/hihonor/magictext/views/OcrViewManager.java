/*
 * Supplies PicMaskView as the mask view created for an OCR session.
 */
package com.hihonor.magictext.views;

import android.content.Context;

import com.hihonor.magictext.MagicCvSession;

public class OcrViewManager extends AbsOcrViewManager {
    public OcrViewManager(MagicCvSession session, boolean supportDisplayArea) {
        super(session, supportDisplayArea);
    }

    /**
     * createMaskView
     *
     * @param context context
     * @return PicMaskView
     */
    @Override
    public AbsMaskView createMaskView(Context context) {
        // Each call creates a new mask view for the given context.
        return new PicMaskView(context);
    }
}
