/*
 * Supplies the document-scan feature with resource ids, views, intents and image helpers. Most
 * methods return a fixed id or delegate to a docscan utility class. The only mapping logic is
 * getReportFilterType, which turns the stored capture mode into a report label.
 */
package com.hihonor.lens.comp;

import preference.SharedPreferencesUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.ShadowUtil;
import com.hihonor.docscan.view.focus.FocusIndicator;
import com.hihonor.lens.comp.docscan.IDocScanComp;

public class DocScanComp implements IDocScanComp {
    @Override
    public void blurBitmap(Context context, int radius, Bitmap mask) {
        // Delegates straight to ShadowUtil with the given radius; no range check is made here.
        ShadowUtil.blurBitmap(context, radius, mask);
    }

    @Override
    public int getCameraInUseContent() {
        return R.string.Dialog_StartCamera_DialogContent;
    }

    @Override
    public int getCameraInUseOk() {
        return R.string.dialog_ok;
    }

    @Override
    public int getCameraInUseTitle() {
        return R.string.camera_in_use_title;
    }

    @Override
    public int getDefaultCardType() {
        return 1;
    }

    @Override
    public View getFocusIndicator(@NonNull Context context) {
        return new FocusIndicator(context);
    }

    @Override
    public int getPowerSavingTextId() {
        return R.id.power_saving_text;
    }

    @Override
    public int getPowerSavingTextLayout() {
        return R.layout.power_saving_mode_view;
    }

    @Override
    public int getPowerSavingViewAnim() {
        return R.style.powerDismissAnimation;
    }

    @Override
    public int getPowerSavingViewStyle() {
        return R.style.fullscreenDialog;
    }

    @Override
    public Intent getPreviewActivityIntent(Context context) {
        // The returned intent has no extras or flags set.
        return new Intent(context, PreviewActivity.class);
    }

    @Override
    public String getReportFilterType(Context context) {
        // capture_mode defaults to 0 when no value is stored, which reports "color_enhancement".
        Integer filter = SharedPreferencesUtil.getInstance()
                .getInt(context, "capture_mode", 0);
        // Values from -1 to 3 map to labels; for example, 2 gives "grayscale". Any value outside
        // that range gives an empty string.
        switch (filter) {
            case -1:
                return "original";
            case 0:
                return "color_enhancement";
            case 1:
                return "black_white";
            case 2:
                return "grayscale";
            case 3:
                return "clear_moire";
            default:
                return "";
        }
    }

    @Override
    public int getSavingResId() {
        return R.string.scan_result_saving;
    }

    @Override
    public Bitmap readBitmapFile(Context context, String filePath) {
        // Delegates to ImageUtils with the context and path unchanged.
        return ImageUtils.readBitmapFile(context,filePath);
    }
}
