package com.hihonor.privacyregion.presenter;

import android.graphics.Bitmap;
import android.net.Uri;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.magictext.regulardata.RegularTextInfo;

import detect.DetectResult2;

/**
 * What PrivacyRegionPresenter asks of the privacy mosaic page. The presenter calls from its work
 * thread; the page moves to the UI thread itself.
 */
public interface PrivacyRegionView extends MvpView {
    /**
     * Text recognition failed: the notice for the error code.
     */
    void onShowNotice(DetectResult2<RegularTextInfo> result, boolean isShowNoticeForNoResult);

    /**
     * The first covered image, once recognition is done.
     */
    void onBlurResult(Bitmap blurBitmap);

    /**
     * Something was covered: the guide that regions can be tapped.
     */
    void showAdjustGuide();

    /**
     * Nothing private was found.
     */
    void onNoPrivacyFound();

    /**
     * Recognition took too long.
     */
    void onShowDefaultDialog();

    /**
     * A tap outside every region.
     */
    void onOutsideRegionTouched();

    /**
     * A region was covered or uncovered: the new image.
     */
    void onPrivacyResultChange(Bitmap privacyBitmap);

    /**
     * The covered image was saved (null uri when saving failed).
     */
    void onPrivacySaved(Uri uri);
}
