/*
 * Maps a PreLoadCodeInfo from the vision kit into a new QrCodeInfo. The center, bounding Rect,
 * size and an inverted zoom factor are all derived from the reported corner points.
 */
package com.hihonor.lens.codescan.qrdetect;

import android.graphics.Rect;

import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;

public class QrCodeInfoConverter {

    public static QrCodeInfo appendQrcodeResultData(PreLoadCodeInfo preLoadCodeInfo) {
        QrCodeInfo qrCodeInfo = new QrCodeInfo();
        qrCodeInfo.setCodeValue(preLoadCodeInfo.getDecodeStr());
        // The center is the integer mean of the top-left and bottom-right corners, truncated: x
        // values 100 and 301 give 200.
        qrCodeInfo.setCenterX((preLoadCodeInfo.getMTopLeft().x + preLoadCodeInfo.getMBottomRight().x) / 2);
        qrCodeInfo.setCenterY((preLoadCodeInfo.getMTopLeft().y + preLoadCodeInfo.getMBottomRight().y) / 2);
        qrCodeInfo.setLeftTopX(preLoadCodeInfo.getMTopLeft().x);
        qrCodeInfo.setLeftTopY(preLoadCodeInfo.getMTopLeft().y);
        qrCodeInfo.setRightBottomX(preLoadCodeInfo.getMBottomRight().x);
        qrCodeInfo.setRightBottomY(preLoadCodeInfo.getMBottomRight().y);
        // Stores the reciprocal of the reported zoom, so 2.0 becomes 0.5; zero or a negative value
        // falls back to 1.0, which also avoids dividing by zero.
        float zoomValue = preLoadCodeInfo.getZoomValue();
        if (zoomValue > 0.0f) {
            zoomValue = 1.0f / zoomValue;
        } else {
            zoomValue = 1.0f;
        }
        qrCodeInfo.setZoomValue(zoomValue);
        qrCodeInfo.setQrCodeRect(new Rect(preLoadCodeInfo.getMTopLeft().x, preLoadCodeInfo.getMTopLeft().y, preLoadCodeInfo.getMBottomRight().x, preLoadCodeInfo.getMBottomRight().y));
        // Width comes from the top edge (top-right x minus top-left x) and height from the left
        // edge. Both can differ from the Rect's size when the four corners do not form an
        // axis-aligned rectangle.
        qrCodeInfo.setQrCodeWidth(preLoadCodeInfo.getMTopRight().x - preLoadCodeInfo.getMTopLeft().x);
        qrCodeInfo.setQrCodeHeight(preLoadCodeInfo.getMBottomLeft().y - preLoadCodeInfo.getMTopLeft().y);
        qrCodeInfo.setCodeType(preLoadCodeInfo.getCodeType());
        return qrCodeInfo;
    }

    /**
     * Private constructor; the class is used only through its static method.
     */
    private QrCodeInfoConverter() {
    }
}
