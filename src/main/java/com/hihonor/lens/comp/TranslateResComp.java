/*
 * Maps the gallery-import messages for too big, too small and fetch error to this module's string
 * resources, for code that sees only ITranslateResComp.
 */
package com.hihonor.lens.comp;

import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.translate.R;

/**
 * Translate Resource component
 */
public class TranslateResComp implements ITranslateResComp {
    @Override
    public int getGalleryFetchBigResId() {
        return R.string.gallery_fetch_big;
    }

    @Override
    public int getGalleryFetchErrorResId() {
        return R.string.gallery_fetch_error;
    }

    @Override
    public int getGalleryFetchSmallResId() {
        return R.string.gallery_fetch_small;
    }
}
