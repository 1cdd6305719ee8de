package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;

/**
 * Translation of the text in a picture, answered with the picture overlaid with the translation.
 */
public interface PictureTranslation {
    void translate(PictureTranslateRequest request, Bundle bundle, EventListener<PictureTranslateResult> listener);
}
