package com.hihonor.lens.comp.translate;

import com.hihonor.lens.comp.Icomp;

/**
 * 翻译资源提供类.
 */
public interface ITranslateResComp extends Icomp {

    // CHECKSTYLE.OFF: MultipleStringLiterals
    /**
     * 获取图库图片小图id.
     *
     * @return int 资源id
     */
    int getGalleryFetchSmallResId();

    /**
     * 获取图库图片大图id.
     *
     * @return int 资源id
     */
    int getGalleryFetchBigResId();

    /**
     * 获取失败原因id.
     *
     * @return int 资源id
     */
    int getGalleryFetchErrorResId();

    // CHECKSTYLE.ON: MultipleStringLiterals
}
