/*
 * Carries one media item through a text extraction pass together with the unit that asked for it,
 * the OCR data and bitmap produced for it, and the time spent. The owning unit's saveExtractResult
 * reads the OCR data from here and then clears the bitmap.
 */
package com.hihonor.docscan.extract;

import android.graphics.Bitmap;

import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.magictext.data.MagicTextData;

import java.util.Optional;

/**
 *
 * 抽取项
 *
 */
public class ExtractItem {
    private ExtractorUnit ownUnit;
    private MediaItem mediaItem;
    /**
     * Null until setOptOcrData is called; getOptOcrData turns that into an empty Optional so
     * callers can always chain map on it.
     */
    private Optional<MagicTextData.OcrData> optOcrData;

    private Bitmap ocrBitmap;
    private long costTime;

    /**
     * 抽取项
     *
     * @param mediaItem 媒体项
     * @param extractorUnit 抽取单元
     */
    public ExtractItem(MediaItem mediaItem, ExtractorUnit extractorUnit) {
        this.mediaItem = mediaItem;
        this.ownUnit = extractorUnit;
    }

    /**
     * 获取调用包名
     * @return 返回包名
     */
    public String getCallingPackage() {
        // Falls back to an empty string when the item was built without a unit.
        return ownUnit != null ? ownUnit.getCallingPackage() : "";
    }

    public long getCostTime() {
        return costTime;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public Bitmap getOcrBitmap() {
        return ocrBitmap;
    }

    public Optional<MagicTextData.OcrData> getOptOcrData() {
        return optOcrData == null ? Optional.empty() : optOcrData;
    }

    public ExtractorUnit getOwnUnit() {
        return ownUnit;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public void setOcrBitmap(Bitmap bitmap) {
        ocrBitmap = bitmap;
    }

    public void setOptOcrData(Optional<MagicTextData.OcrData> optional) {
        optOcrData = optional;
    }
}
