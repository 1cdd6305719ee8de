/*
 * Declares the contract that a code-scan component implements on top of Icomp. It builds intents
 * for the result, contact and Wi-Fi screens, supplies resource ids, answers package,
 * screen-sharing and access checks, and reports scan detection results.
 */
package com.hihonor.lens.comp.codescan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.List;

public interface IcodeScanComp extends Icomp {
    /**
     * The returned intent is declared non-null, and only the bitmap and bundle may be passed as
     * null.
     */
    @NonNull
    Intent getQRCodeResultActivityIntent(@NonNull Context context, int type, @NonNull String rawValue,
                                         @Nullable Bitmap bitmap, @Nullable Bundle bundle);

    /**
     * The result may be null, so callers must check it before starting an activity.
     */
    @Nullable
    Intent getInsertContactActivityIntent(Context context, @NonNull String vCardText);

    /**
     * Like the contact intent, this result may be null.
     */
    @Nullable
    Intent getWifiConnectActivityIntent(@NonNull Context context, @NonNull String content);

    int getMoreResId();

    boolean isMultiScreen(@NonNull String packageName, @NonNull Intent intent);

    boolean isSupportShareScreen(@NonNull Context context, @NonNull String packageName, @NonNull String[] scopes);

    int getWeChatCodeId();

    boolean isAccessAllow(Context context, String client);

    /**
     * The method returns nothing, so callers get no signal of whether the report succeeded.
     */
    void reportDetectScanCodeResult(Activity activity, String eventId, long startScene, int detectedCount,
                                    int detectedFocusSize, Uri imageUri, String moveState,
                                    int owcrTriggerSceneType, int cvTriggerSceneType,
                                    List<PreLoadCodeInfo> preLoadCodeInfos);
}
