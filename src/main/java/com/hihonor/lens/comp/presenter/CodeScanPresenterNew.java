/*
 * Turns raw detector entries into QrCodeInfo items with corner, centre and size values, then hands
 * the list to the attached view along with a flag saying whether it holds more than one code.
 * handleScanResult is the entry point: it calls buildScanResultInfo, which maps each entry through
 * appendQrcodeResultData, and then isHasMultiPoints.
 */
package com.hihonor.lens.comp.presenter;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.codescan.qrdetect.QrCodeInfo;
import com.hihonor.lens.comp.view.ICodeScanViewNew;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新代码扫描逻辑处理
 *
 */
public class CodeScanPresenterNew extends BasePresenter<ICodeScanViewNew> {
    private static final String TAG = "CodeScanPresenterNew";

    /**
     * The centre is the midpoint of the top-left and bottom-right corners, e.g. (100,200) and
     * (300,400) give (200,300); the width uses the top-right corner and the height uses the
     * bottom-left corner instead.
     */
    private QrCodeInfo appendQrcodeResultData(PreLoadCodeInfo codeInfo) {
        QrCodeInfo QRCodeInfo = new QrCodeInfo();
        QRCodeInfo.setCodeValue(codeInfo.getDecodeStr());
        QRCodeInfo.setCodeType(codeInfo.getCodeType());
        int centerX = (codeInfo.getMTopLeft().x + codeInfo.getMBottomRight().x) / 2;
        int centerY = (codeInfo.getMTopLeft().y + codeInfo.getMBottomRight().y) / 2;
        QRCodeInfo.setCenterX(centerX);
        QRCodeInfo.setCenterY(centerY);
        QRCodeInfo.setLeftTopX(codeInfo.getMTopLeft().x);
        QRCodeInfo.setLeftTopY(codeInfo.getMTopLeft().y);
        QRCodeInfo.setRightBottomX(codeInfo.getMBottomRight().x);
        QRCodeInfo.setRightBottomY(codeInfo.getMBottomRight().y);
        QRCodeInfo.setQrCodeWidth(codeInfo.getMTopRight().x - codeInfo.getMTopLeft().x);
        QRCodeInfo.setQrCodeHeight(codeInfo.getMBottomLeft().y - codeInfo.getMTopLeft().y);
        return QRCodeInfo;
    }

    /**
     * The cap of 3 does not change the outcome: the result is true exactly when the list has two
     * or more items, e.g. 5 gives min 3 and true, while 1 gives false.
     */
    private boolean isHasMultiPoints(ArrayList<QrCodeInfo> codeInfoList) {
        if (codeInfoList == null || codeInfoList.isEmpty()) {
            return false;
        }
        int SIZE_DEFAULT = 3;
        int firstDetectResultSize = Math.min(codeInfoList.size(), SIZE_DEFAULT);
        return firstDetectResultSize > 1;
    }

    /**
     * 构建扫描结果信息
     *
     * @param codeInfoList 原始的二维码检测结果
     * @return 扫描结果
     */
    public ArrayList<QrCodeInfo> buildScanResultInfo(List<PreLoadCodeInfo> codeInfoList) {
        ArrayList<QrCodeInfo> resultList = new ArrayList<>();
        // Every entry is converted with no filtering, so the output has the same size and order as
        // the input.
        for (PreLoadCodeInfo codeInfo : codeInfoList) {
            QrCodeInfo resultInfo = appendQrcodeResultData(codeInfo);
            resultList.add(resultInfo);
        }
        return resultList;
    }

    /**
     * 处理扫描结果
     *
     * @param codeInfoList 二维码结果集
     */
    public void handleScanResult(ArrayList<PreLoadCodeInfo> codeInfoList) {
        ArrayList<QrCodeInfo> resultList = buildScanResultInfo(codeInfoList);
        boolean hasMultiPoints = isHasMultiPoints(resultList);
        // Nothing is shown if no view is attached.
        getIViewOpt().ifPresent(view -> {
            view.showScanResultPage(resultList, hasMultiPoints);
        });
    }
}
