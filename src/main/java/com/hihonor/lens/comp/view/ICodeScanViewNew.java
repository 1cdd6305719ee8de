package com.hihonor.lens.comp.view;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;

import java.util.ArrayList;

/**
 * ICodeScanViewNew
 *
 */
public interface ICodeScanViewNew extends MvpView {

    /**
     * 显示扫码结果界面;
     *
     * @param scanInfoList 扫码结果信息列表
     * @param isZoom 是否因变焦刷新
     */
    void showScanResultPage(ArrayList<QrCodeInfo> scanInfoList, boolean isZoom);
}
