/*
 * Forwards update checking to one UpdateBusiness instance. Both initialisation and explicit checks
 * run its detect step, and only checkUpdateInfo passes the caller's callback on. Showing the
 * dialog and reading the version synchronously are passed straight through, and the two mark
 * methods have empty bodies.
 */
package com.hihonor.lens.comp;

import api.UpdateResult;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.update.ILensUpdateComp;
import com.hihonor.lens.comp.update.model.LensVersionInfo;
import com.hihonor.lens.update.UpdateBusiness;

import java.util.function.Function;

public class LensUpdateComponent implements ILensUpdateComp<UpdateResult> {
    private final String TAG = "LensUpdateComponent";
    /**
     * One instance is created per component and shared by every method, so state that
     * UpdateBusiness keeps between detect and showUpdateDialog stays with this object.
     */
    private UpdateBusiness updateBusiness = new UpdateBusiness();

    /**
     * 初始化更新组件
     *
     * @param context
     */
    @Override
    public void initUpdateManager(Activity context) {
        Logger2.debug(TAG, "LensUpdateComponent business init success");
        // The callback ignores its Boolean and returns null, so detection at init time runs only
        // for its side effects and reports nothing back.
        updateBusiness.detect(context, setting->null);
    }

    @Override
    public void checkUpdateInfo(Activity context, @NonNull Function<Boolean, Void> onUpdateResult) {
        updateBusiness.detect(context, onUpdateResult);
    }

    /***
     * 版本检测完成后，展示更新提示框
     * @param context
     * @param versionInfo
     * @param onUpdateResult
     */
    @Override
    public void handleUpdateWithAppMarket(Activity context, LensVersionInfo<UpdateResult> versionInfo, @NonNull Function<Boolean, Void> onUpdateResult) {
        updateBusiness.showUpdateDialog(context, versionInfo, onUpdateResult);
    }

    @Override
    public LensVersionInfo<UpdateResult> getCurrentVersionInfo(Context context) {
        return updateBusiness.checkVersionSync(context);
    }

    @Override
    public void setMarkCanUpdate(Context context, boolean isSet) {

    }

    @Override
    public void getMarkCanUpdate(Context context) {

    }

}
