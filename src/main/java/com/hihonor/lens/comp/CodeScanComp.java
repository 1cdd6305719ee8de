/*
 * Supplies the code-scan component: it builds intents for the text result screen, contact
 * insertion and Wi-Fi connection, and passes access and multi-screen checks to helper classes. For
 * the result screen, getIntent first picks the task flags and the launch-source marker, and the
 * extras are then taken from a bitmap bundle with the scene, the code value and any caller params
 * added. Reporting converts each preload code entry to a QR code info and sends the serialized
 * list, the image path and the scan details to the tracker.
 */
package com.hihonor.lens.comp;

import app.lens.tracking.ScanCodeTracker;
import app.lens.tracking.UriPathResolver;

import access.AccessPolicy;

import codeaction.InsertContactIntentFactory;
import codeaction.WifiConnectIntentFactory;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.activity.HonorLensActivity;
import com.hihonor.lens.activity.LensRouterActivity;
import com.hihonor.lens.activity.QRCodeTextResultActivity;
import com.hihonor.lens.codescan.R;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfoConverter;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.utils.MultiScreenUtil;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;

public class CodeScanComp implements IcodeScanComp {
    private static final String TAG = "CodeScanComp";
    /**
     * Compared with Application.getProcessName in getIntent, so only launches from this process
     * are marked with launch source 20002.
     */
    private static final String AOLENS_PROCESS_NAME = "com.hihonor.lens:aolens";

    @Nullable
    @Override
    public Intent getInsertContactActivityIntent(Context context, @NonNull String text) {
        return new InsertContactIntentFactory().createIntent(context, text);
    }

    @Override
    public int getMoreResId() {
        return R.string.show_more;
    }

    @Override
    public Intent getQRCodeResultActivityIntent(@NonNull Context context,
                                                int scene,
                                                @NonNull String codeValue,
                                                @Nullable Bitmap codeBitmap,
                                                @Nullable Bundle params) {
        Intent intent = getIntent(context);
        // The scene, code value and optional params go into the same bundle as the bitmap, so
        // intent.putExtras delivers them all at once.
        Bundle bitmapBundle = BitmapBundleUtils.createBitmapBundle(codeBitmap);
        bitmapBundle.putInt("scene", scene);
        bitmapBundle.putString("code_value", codeValue);
        if (params != null) {
            // 额外参数透传给结果页
            bitmapBundle.putBundle("extra_params_bundle", params);
        }
        intent.putExtras(bitmapBundle);
        return intent;
    }

    @Override
    public int getWeChatCodeId() {
        return R.string.wechat_code;
    }

    @Nullable
    @Override
    public Intent getWifiConnectActivityIntent(@NonNull Context context, @NonNull String codeValue) {
        return new WifiConnectIntentFactory().createIntent(context, codeValue);
    }

    @Override
    public boolean isAccessAllow(Context context, String packageName) {
        return AccessPolicy.isAccessAllow(context, packageName);
    }

    @Override
    public boolean isMultiScreen(@NonNull String packageName, @NonNull Intent intent) {
        return MultiScreenUtil.isMultiScreen(packageName, intent);
    }

    @Override
    public boolean isSupportShareScreen(@NonNull Context context,
                                        @NonNull String packageName, @NonNull String[] outToastMsg) {
        // The message is written only when the caller passes a one-element array. It is written
        // before the support check runs, so it is present even when the method returns true.
        if (outToastMsg != null && outToastMsg.length == 1) {
            outToastMsg[0] = context.getString(R.string.scan_result_toast_not_support_share_screen);
        }
        return MultiScreenUtil.isSupportShareScreenToDevice(packageName);
    }

    @Override
    public void reportDetectScanCodeResult(Activity activity, String traceId, long recordID,
            int width, int height, Uri uri, String errCode, int scanCodeTrigger, int scanType,
            List<PreLoadCodeInfo> preLoadCodeInfoList) {
        // Without a uri, the literal "YUV" is reported as the image path; with a uri, the resolved
        // path is used.
        String compressImgPath = "YUV";
        if (uri != null) {
            compressImgPath = UriPathResolver.resolvePath(activity, uri);
        }
        List<QrCodeInfo> qrCodeInfoList = new ArrayList<>();
        // Each preload entry becomes one QrCodeInfo, in the same order. The list is read without a
        // null check, and an empty list still sends a report with no code entries.
        for (int i = 0; i < preLoadCodeInfoList.size(); i++) {
            QrCodeInfo info = QrCodeInfoConverter.appendQrcodeResultData(preLoadCodeInfoList.get(i));
            qrCodeInfoList.add(info);
        }
        ScanCodeTracker.reportScanCodeDetectResult(activity, traceId, recordID,
                width, height, compressImgPath, errCode, scanCodeTrigger, scanType,
                ScanCodeTracker.serializeQrCodes(qrCodeInfoList));
    }

    @NonNull
    private static Intent getIntent(@NonNull Context context) {
        Intent intent = new Intent(context, QRCodeTextResultActivity.class);
        // A Service context has no activity task, so the activity has to start in a new task;
        // CLEAR_TASK also clears any task that activity already has.
        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (AOLENS_PROCESS_NAME.equals(Application.getProcessName())) {
            intent.putExtra("launch_from_task", 20002);
        }
        // This check runs after the process check. When both match, 20003 replaces 20002 under the
        // same extra key.
        if (context instanceof HonorLensActivity || context instanceof LensRouterActivity) {
            intent.putExtra("launch_from_task", 20003);
        }
        return intent;
    }
}
