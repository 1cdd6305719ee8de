/*
 * A generic detector contract in which T is the element type of the list that getQrCodeResult
 * returns for a Bitmap. The caller initialises it with a Context, can check isInit, can inject the
 * routing component and can register an InitListener.
 */
package com.hihonor.lens.comp.codescan;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;

public interface ICodeDetectorComp<T> extends Icomp {
    boolean isInit();

    void init(Context context);

    void release();

    void setAoLensRouterComp(AoLensRouterComp aoLensRouterComp);

    void setInitListener(InitListener initListener);

    List<T> getQrCodeResult(Bitmap bitmap);

    ArrayList<PreLoadCodeInfo> filterValidityCode(ArrayList<PreLoadCodeInfo> preLoadCodeInfos,
                                                  Bitmap bitmap);

    interface InitListener {
        @WorkerThread
        void onInitSuccess();
    }
}
