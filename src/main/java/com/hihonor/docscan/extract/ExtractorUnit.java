/*
 * Drives text extraction for one calling package. Registered ExtractSource callbacks are asked in
 * turn for the next media item, and the chosen item is remembered as current. Once OCR finishes,
 * saveExtractResult stores the recognized text and a language type through the shared
 * TextExtractionResultHelper and tells each source the item is done. Stored results and the
 * current item decide which items still count as needed. FindData gives sources a mode-limited
 * view of a media list that findNormalItem and findExportItem pick candidates from.
 */
package com.hihonor.docscan.extract;

import SYLELIA.ListUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.lens.comp.magictext.IocrResultParser;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

/**
 *
 * 抽取单元
 *
 */
public class ExtractorUnit {
    private static final String TAG = LogTagBuilder.build("VisionApp_DocScan_", "ExtractorUnit");

    /**
     * Created lazily on the first addExtractCallback; a unit with no sources is invalid and drops
     * results in saveExtractResult.
     */
    private Vector<ExtractSource> mExtractSources;
    private TextExtractionResultHelper resultHelper;
    /**
     * 调用包名
     */
    private String callingPackage;

    /**
     * Item handed out by the latest findNeededItem and not yet saved; isNeededItem skips it so the
     * same item is not offered again while it is in flight.
     */
    private MediaItem currMediaItem;

    /**
     * 提取单元
     *
     * @param callingPackage 调用包名
     */
    public ExtractorUnit(String callingPackage) {
        this.resultHelper = TextExtractionResultHelper.getInstance();
        this.callingPackage = callingPackage;
    }

    /**
     * Returns the regular text built by the first registered result parser, passing the version
     * reported by the first detector; without a parser the result is an empty string.
     */
    private String extractText(Context context, MagicTextData.OcrData ocrData) {
        String ocrVersionCode = "";
        Optional<IocrResultParser> optParser = CompManager.getFirstComp(IocrResultParser.class);
        if (optParser.isPresent()) {
            int ocrInternalVersion = CompManager
                    .getFirstComp(IocrDetector.class)
                    .map(tmpDetector -> tmpDetector.getVersion(context.getApplicationContext()))
                    .get();
            ocrVersionCode = optParser.get()
                    .getRegularTextString(ocrData, ocrInternalVersion);
        }
        return ocrVersionCode;
    }

    /**
     * Descends blocks, paragraphs and text lines, taking at each level the first entry that is
     * non-null with a non-empty value, or a freshly created empty one if none qualifies, and
     * returns that line's language type; 2 is returned when the OCR data is absent or any step
     * along the chain yields null.
     */
    private int getFirstTextLineLanType(Optional<MagicTextData.OcrData> optOcrData) {
        return optOcrData.map(MagicTextData.OcrData::getText)
                .map(Text::getBlocks)
                .map(textBlocks -> {
                    for (TextBlock tb : textBlocks) {
                        if (tb != null && !TextUtils.isEmpty(tb.getValue())) {
                            return tb;
                        }
                    }
                    return new TextBlock();
                })
                .map(TextBlock::getParagraphs)
                .map(lines -> {
                    for (Paragraph line : lines) {
                        if (line != null && !TextUtils.isEmpty(line.getValue())) {
                            return line;
                        }
                    }
                    return new Paragraph();
                })
                .map(Paragraph::getTextLines)
                .map(textLines -> {
                    for (TextLine line : textLines) {
                        if (line != null && !TextUtils.isEmpty(line.getValue())) {
                            return line;
                        }
                    }
                    return new TextLine();
                })
                .map(TextLine::getLanguageType)
                .orElse(2);
    }

    /**
     * Export candidates must pass isNeededItem and also not be reported by the helper as a
     * non-selected item for this package.
     */
    private boolean isExportNeededItem(MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }
        return !resultHelper.isNonSelectItem(callingPackage, mediaItem)
                && isNeededItem(mediaItem);
    }

    /**
     * An item is needed only if no result is stored for it under this package and it is not the
     * item currently being extracted.
     */
    private boolean isNeededItem(MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }
        return !resultHelper.isExtractResult(callingPackage, mediaItem)
                && !isCurrentItem(mediaItem);
    }

    /**
     * 添加提取回调接口
     * @param source 提取资源
     */
    public void addExtractCallback(ExtractSource source) {
        Logger2.debug(TAG, "setExtractCallback " + source);
        if (mExtractSources == null) {
            mExtractSources = new Vector<>();
        }
        mExtractSources.add(source);
    }

    /**
     * 找到需要导出项
     * @param findData 数据
     * @return 返回查找结果
     */
    public Optional<MediaItem> findExportItem(FindData findData) {
        // Scans from index 0 in list order, up to the count the find mode allows, and returns the
        // first acceptable item; the current position is not used here.
        int cnt = findData.getExtractCount();
        int index = 0;
        for (index = 0; index < cnt; index++) {
            int extractedIndex = index;
            Optional<MediaItem> optItem = findData.getItem(extractedIndex);
            if (optItem.filter(item -> isExportNeededItem(item)).isPresent()) {
                return optItem;
            }
        }
        return Optional.empty();
    }

    /**
     * 找到需要查找项
     * @param findMode 查找模式
     * @param isPossible 下一个模式
     * @return 返回查找结果
     */
    public Optional<ExtractItem> findNeededItem(int findMode, boolean isPossible) {
        if (mExtractSources == null) {
            return Optional.empty();
        }
        // Iterating a copy lets a source add or remove callbacks during its findNeededItem call
        // without disturbing this loop. The first source that returns an item wins and later
        // sources are not asked.
        for (ExtractSource source : new ArrayList<>(mExtractSources)) {
            if (source == null) {
                Logger2.warn(TAG, "findNeededItem source null");
                continue;
            }
            Optional<MediaItem> optFindItem = source.findNeededItem(this, findMode, isPossible);
            if (optFindItem.isPresent()) {
                // Recording the item here makes isNeededItem reject it until saveExtractResult
                // clears it.
                currMediaItem = optFindItem.get();
                return Optional.of(new ExtractItem(currMediaItem, this));
            }
        }
        return Optional.empty();
    }

    /**
     * 找到普通项
     * @param findData 数据
     * @return 返回查找结果
     */
    public Optional<MediaItem> findNormalItem(FindData findData) {
        if (findData == null) {
            return Optional.empty();
        }
        int cnt = findData.getExtractCount();
        int currentPosition = findData.getCurrentItem();
        // Alternates below and above the current position, widening by one each round. Example:
        // position 5 with count 3 checks 5, 5, 4, 6, 3, 7; indices outside the list give empty and
        // are skipped.
        for (int i = 0; i < cnt; i++) {
            int extractedIndex = currentPosition - i;
            Optional<MediaItem> optItem = findData.getItem(extractedIndex)
                    .filter(this::isNeededItem);
            if (optItem.isPresent()) {
                return optItem;
            }

            extractedIndex = currentPosition + i;
            optItem = findData.getItem(extractedIndex)
                    .filter(this::isNeededItem);
            if (optItem.isPresent()) {
                return optItem;
            }
        }
        return Optional.empty();
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    /**
     * 是否当前项
     * @param mediaItem 图片
     * @return 结果真假
     */
    public boolean isCurrentItem(MediaItem mediaItem) {
        return resultHelper.isSameItem(currMediaItem, mediaItem);
    }

    /**
     * 是否无效
     * @return 判断结果
     */
    public boolean isInvalid() {
        // True when no source was ever added or all have been removed.
        return ListUtils.isEmpty(mExtractSources);
    }

    /**
     * 移除提取回调接口
     * @param source 提取资源
     */
    public void removeExtractCallback(ExtractSource source) {
        if (mExtractSources != null) {
            mExtractSources.remove(source);
        }
    }

    /**
     * 保存提取结果
     * @param context 上下文
     * @param item 提取项
     */
    public void saveExtractResult(Context context, ExtractItem item) {
        // An invalid unit returns early, so nothing is stored and no source is told about the
        // item.
        MediaItem mediaItem = item.getMediaItem();
        if (isInvalid()) {
            Logger2.info(TAG, "saveExtractResult invalid return -file "
                    + TextExtractionResultHelper.getFileNameFromItem(mediaItem));
            return;
        }
        String ocrVersionCode = item.getOptOcrData()
                .map(ocrData -> {
                    return extractText(context, ocrData);
                })
                .orElse("");
        int laguageType = getFirstTextLineLanType(item.getOptOcrData());
        // Drops the item's bitmap reference; the text and language type have already been read
        // from the OCR data above.
        item.setOcrBitmap(null);
        Logger2.info(TAG, "saveExtractResult ocr result empty " + TextUtils.isEmpty(ocrVersionCode)
                + " -file " + TextExtractionResultHelper.getFileNameFromItem(mediaItem));

        // An existing result for this package is kept, not overwritten.
        if (!resultHelper.isExtractResult(callingPackage, mediaItem)) {
            resultHelper.putOcrResult(callingPackage, mediaItem, ocrVersionCode, laguageType, true);
        }
        // Cleared before sources are notified, so a search started from their extractedItem
        // callbacks no longer treats this item as current.
        if (isCurrentItem(mediaItem)) {
            currMediaItem = null;
        }
        if (mExtractSources != null) {
            // Notified over a copy so a source may unregister itself from inside extractedItem.
            new ArrayList<>(mExtractSources)
                    .forEach(extractSource -> extractSource.extractedItem(mediaItem));
        } else {
            Logger2.warn(TAG, "saveExtractResult sources null");
        }
    }

    @Override
    public String toString() {
        return "Unit-" + this.hashCode();
    }

    /**
     * 寻找数据
     *
     */
    public static class FindData {
        /**
         * Stays 0 until setCurrentItem is called; findNormalItem uses it as the centre of its
         * search.
         */
        private int currentItem;
        private List<MediaItem> mediaItems;

        private int currentMode;
        private int findMode;
        private boolean isPossible;

        /**
         * 寻找数据
         * @param mediaItems 图片列表
         * @param currentMode 当前查找模式
         * @param findMode 查找模式
         * @param isPossible 下一个模式
         */
        public FindData(List<MediaItem> mediaItems, int currentMode, int findMode, boolean isPossible) {
            this.mediaItems = mediaItems;
            this.currentMode = currentMode;
            this.findMode = findMode;
            this.isPossible = isPossible;
        }

        public int getCurrentItem() {
            return currentItem;
        }

        /**
         * Returns 0 whenever the current mode differs from the requested mode. Otherwise mode 2
         * allows 1 item, mode 3 every item in the list, mode 1 allows 3 when isPossible is set and
         * 1 otherwise, and any other mode 0. Example: both modes 1 with isPossible true give 3.
         */
        public int getExtractCount() {
            int cnt = 0;
            if (currentMode != findMode) {
                return 0;
            }

            if (findMode == 2) {
                cnt = 1;
            } else if (findMode == 3) {
                cnt = getItemCount();
            } else if (findMode == 1) {
                cnt = isPossible ? 3 : 1;
            }
            return cnt;
        }

        /**
         * Out-of-range indices and null entries both come back empty, so callers can probe
         * positions around the current item without bounds checks.
         */
        public Optional<MediaItem> getItem(int index) {
            if (index < 0 || index >= getItemCount()) {
                return Optional.empty();
            }

            return Optional.ofNullable(mediaItems.get(index));
        }

        public int getItemCount() {
            return mediaItems != null ? mediaItems.size() : 0;
        }

        public void setCurrentItem(int currIndex) {
            currentItem = currIndex;
        }
    }
}
