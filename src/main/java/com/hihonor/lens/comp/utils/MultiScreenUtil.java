/*
 * Helpers for code scanning during multi-screen collaboration. isMultiScreen counts a scan as a
 * collaboration scan only when the intent targets the PC-assistant package and the text starts
 * with "https". isSupportShareScreenToDevice reads the modeltype query parameter of the scanned
 * link and checks two system properties only for the pad type. transferCodeScanInfo turns a ZXing
 * ParsedResult of type URI or TEXT into a CodeScanInfo through the matching parser.
 */
package com.hihonor.lens.comp.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import scanresult.TextResultParser;
import scanresult.UriResultParser;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.client.result.ParsedResult;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.lens.codescan.qrcode.entities.CodeScanInfo;

import java.util.List;
import java.util.Optional;

/**
 * MultiScreenUtil 多屏协同的工具类
 *
 */
public class MultiScreenUtil {
    // 判断当pc模式打开扫码页面时，二维码跳转的应用为pc助手
    public static final String HONOR_PCASSISTANT = "com.hihonor.pcassistant";
    // PAD
    public static final String EXTERNAL_DEVICE_TYPE_PAD = "000051";
    private static final String TAG = LogTagBuilder.build("HonorLens_CodeScan_", "MultiScreenUtil");

    /**
     * 是否碰一碰扫码
     *
     * @param result 扫码结果
     * @param intent 跳转信息
     * @return true是碰一碰扫码
     */
    public static boolean isMultiScreen(String result, Intent intent) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null && TextUtils.equals(componentName.getPackageName(), HONOR_PCASSISTANT)) {
            // 判断是否是网址
            return result.startsWith("https");
        }
        return false;
    }

    /**
     * 能正常展示扫码结果，请求分享到设备能力
     *
     * @param codeScanInfo 扫码结果
     * @return 是否支持分享
     */
    public static boolean isSupportShareScreenToDevice(String codeScanInfo) {

        Uri uri = Uri.parse(codeScanInfo);
        List<String> externalDeviceType = uri.getQueryParameters("modeltype");
        // A missing or repeated modeltype, such as "?modeltype=1&modeltype=2", counts as
        // supported. Only a single value is examined.
        if (externalDeviceType == null || externalDeviceType.size() != 1) {
            return true;
        }
        if (EXTERNAL_DEVICE_TYPE_PAD.equals(externalDeviceType.get(0))) {
            boolean castMode = SystemPropertiesEx.getBoolean("msc.config.cast_mode", false);
            int padCollaboration = SystemPropertiesEx.getInt("msc.multiscreen.padcollaboration.value", 1);
            Logger2.info(TAG, "cast_mode "
                    + castMode + " padCollaboration " + padCollaboration);
            // With the defaults false and 1, an unset cast mode blocks sharing to a pad, while an
            // unset collaboration value allows it.
            return castMode && (padCollaboration != 0);
        }
        return true;
    }

    /**
     * 将扫码的parseResult 转为响应的实体类
     *
     * @param parsedResult 解析的结果
     * @return CodeScanInfo 符合协议的实体
     */
    public static Optional<CodeScanInfo> transferCodeScanInfo(ParsedResult parsedResult) {
        if (parsedResult == null) {
            Logger2.error(TAG, "parsedResult == null");
            return Optional.empty();
        }
        switch (parsedResult.getType()) {
            case URI:
                return Optional.ofNullable(new UriResultParser().parse(parsedResult));
            case TEXT:
                return Optional.ofNullable(new TextResultParser().parse(parsedResult));
            // Any other result type, such as a contact or Wi-Fi code, gives an empty Optional. A
            // parser that returns null also gives an empty Optional.
            default:
                Logger2.info(TAG, "invalid type ParsedResultType");
                return Optional.empty();
        }
    }

}
