package com.hihonor.lens.comp.docscan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.Icomp;

/**
 * Document scan resources and helpers that the home and the reporting code ask the docscan part
 * for (registered with CompManager).
 */
public interface IDocScanComp extends Icomp {
    /**
     * Blurs the mask bitmap in place.
     *
     * @param context context
     * @param radius blur radius
     * @param mask bitmap to blur
     */
    void blurBitmap(Context context, int radius, Bitmap mask);

    /**
     * @return string id of the "camera in use" dialog message
     */
    int getCameraInUseContent();

    /**
     * @return string id of the "camera in use" dialog button
     */
    int getCameraInUseOk();

    /**
     * @return string id of the "camera in use" dialog title
     */
    int getCameraInUseTitle();

    /**
     * @return card type selected when card scan starts
     */
    int getDefaultCardType();

    /**
     * @param context context
     * @return a new focus indicator view
     */
    View getFocusIndicator(@NonNull Context context);

    /**
     * @return view id of the power saving text
     */
    int getPowerSavingTextId();

    /**
     * @return layout id of the power saving view
     */
    int getPowerSavingTextLayout();

    /**
     * @return animation style id of the power saving view
     */
    int getPowerSavingViewAnim();

    /**
     * @return dialog style id of the power saving view
     */
    int getPowerSavingViewStyle();

    /**
     * @param context context
     * @return intent that opens the scan preview
     */
    Intent getPreviewActivityIntent(Context context);

    /**
     * @param context context
     * @return report name of the filter chosen for capture
     */
    String getReportFilterType(Context context);

    /**
     * @return string id of the "saving" message
     */
    int getSavingResId();

    /**
     * @param context context
     * @param filePath image file path
     * @return the decoded image, or null
     */
    Bitmap readBitmapFile(Context context, String filePath);
}
