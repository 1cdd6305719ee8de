package com.hihonor.lens.comp.view;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.comp.aolens.beans.CodeScanExtras;

import java.util.ArrayList;

public interface ICodeScanView extends MvpView {

    /**
     * Takes a resource id here, while the doc scan and translate views take a String.
     */
    void showToast(int id);

    /**
     * 重置扫描前UI效果
     * @param delayTime 延迟时间
     */
    void resetScanResultUI(long delayTime);

    /**
     * 重置缩放值
     */
    void resetPreviewZoomValue();

    /**
     * Same signature as in ITranslateView, so one class can implement both interfaces with a
     * single method.
     */
    void setThumbNailEnable(boolean enable);

    /**
     * 扫描结果的处理
     *
     * @param scanInfoList 扫描的结果集合
     * @param result 扫描的结果，用于识别跳转
     * @param mode 重新扫码或扫码成功
     */
    void handleScanResult(ArrayList<QrCodeInfo> scanInfoList, Bitmap result, int mode);

    boolean isShowing();

    /**
     * 自动变焦
     * @param maxZoom 变焦参数
     * @param preview 预览图层
     */
    void handleAutoZoom(float maxZoom, Bitmap preview);

    /**
     * 单二维码结果展示
     * @param scanCodeResult 单二维码结果
     */
    void handleSingleQrCode(QrCodeInfo scanCodeResult, int optimizedThumbnailEnable, CodeScanExtras extras);

    /**
     * 上报扫码结果
     * @param scanType 扫码类型 0 单码和自定义码 多码(先扫描二维码，后点击二维码二次扫码）
     * @param intentSource 二维码意图码
     * @param codeType 二维码类型
     * @param codeFormat 二维码码制
     * @param codeBitArea 二维码bit面积
     * @param id 二维码意图码
     */
    void reportDetectScanCodeResult(long enterTimestamp, int scanType, int intentSource, String codeType, String codeFormat,
            int codeBitArea, int id, String result);
}
