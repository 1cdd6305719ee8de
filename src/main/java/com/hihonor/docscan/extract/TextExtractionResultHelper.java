/*
 * Keeps, for each calling package, the OCR text extracted per image file, keyed by the file name
 * derived from the item's current URI. It also keeps that package's set of deselected file names
 * and its chosen save type. Each stored result records its first text length and an MD5 of the
 * local file. Callers use these to tell whether the text was edited (the length changed) and
 * whether the file changed since extraction, which also drops the stale entry. Results can be
 * renamed along with a file, pruned against the current item list on a background thread, or
 * cleared per package. The first line of a result becomes the export file name.
 */
package com.hihonor.docscan.extract;

import SYLELIA.ListUtils;

import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.Md5Utils;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.utils.print.PrintUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class TextExtractionResultHelper {
    private static final String TAG = "ExtractionResultHelper";
    public static final String EMPTY_EXPORT_TITLE = "";
    public static final String EMPTY_HASH = "";
    public static final String EMPTY_OCR_RESULT = "";
    /**
     * Upper bound, in characters, on the first OCR line used as an export title before naming
     * rules are applied.
     */
    private static final int MAX_EXPORT_FILE_NAME = 200;

    // save type
    public static final int SAVE_TYPE_NONE = 0;
    public static final int SAVE_TYPE_TEXT = 1;
    public static final int SAVE_TYPE_ALL = 2;
    public static final int SAVE_TYPE_WORD = 3;

    /**
     * Eagerly built single instance; the constructor is private, so all callers share these maps.
     */
    private static final TextExtractionResultHelper S_INSTANCE = new TextExtractionResultHelper();

    // package -> file name -> ocr result
    private Map<String, Map<String, OcrResult>> packageOcrResultMap;
    /**
     * Package to the file names of its deselected items; replaced whole on each setNonSelectSet
     * call and edited in place when a file is renamed.
     */
    private Map<String, Set<String>> nonSelectSetMap;
    /**
     * Package to one of the SAVE_TYPE_* values; a package with no entry reads as SAVE_TYPE_NONE.
     */
    private Map<String, Integer> textSaveTypeMap;

    /**
     * Same lookup as the file-name overload; a null item maps to an empty name and so to the empty
     * result.
     */
    public String getOcrResult(String callingPackage, MediaItem item) {
        return getOcrResult(callingPackage, getFileNameFromItem(item));
    }

    public static String getFileNameFromItem(MediaItem item) {
        if (item == null) {
            return "";
        }
        return ExCommonUtil.getFileNameFromUri(item.getCurrentUri());
    }

    public static TextExtractionResultHelper getInstance() {
        return S_INSTANCE;
    }

    /**
     * True only when an entry exists for this package and the item's file name, whatever its text.
     */
    public boolean isExtractResult(String callingPackage, MediaItem item) {
        if (TextUtils.isEmpty(callingPackage) || item == null || packageOcrResultMap == null) {
            return false;
        }
        String fileName = getFileNameFromItem(item);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return false;
        }
        return itemOcrResultMap.get(fileName) != null;
    }

    /**
     * Delegates to OcrResult.isEdit, so it compares the current text length with the first stored
     * length; a missing entry reads as not edited.
     */
    public boolean isEditResult(String callingPackage, MediaItem item) {
        if (TextUtils.isEmpty(callingPackage) || item == null || packageOcrResultMap == null) {
            return false;
        }
        String fileName = getFileNameFromItem(item);
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return false;
        }
        OcrResult ocrResult = itemOcrResultMap.get(fileName);
        return ocrResult != null && ocrResult.isEdit();
    }

    /**
     * A null result deletes the entry. If an entry exists and isDefault is false, only its text is
     * replaced, keeping the first length and hash so isEdit can compare. Otherwise a fresh entry
     * is stored with a new length and hash. For example, storing "abc" as default and then "abcd"
     * as non-default leaves ocrLength 3 and makes isEdit true.
     */
    public void putOcrResult(String callingPackage, MediaItem item, String result, int firstLanType,
            boolean isDefault) {
        if (TextUtils.isEmpty(callingPackage) || item == null) {
            return;
        }
        String fileName = getFileNameFromItem(item);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        if (packageOcrResultMap == null) {
            packageOcrResultMap = new ConcurrentHashMap<>();
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            itemOcrResultMap = new ConcurrentHashMap<>();
            packageOcrResultMap.put(callingPackage, itemOcrResultMap);
        }
        if (result == null) {
            itemOcrResultMap.remove(fileName);
            return;
        }
        OcrResult ocrResult = itemOcrResultMap.get(fileName);
        // 保存原始结果不覆盖
        if (ocrResult != null && !isDefault) {
            ocrResult.setResult(result);
        } else {
            // Also reached when isDefault is true over an existing entry, which replaces it and
            // resets its edit baseline and hash.
            itemOcrResultMap.put(fileName, new OcrResult(result, firstLanType, getItemHash(item)));
        }
    }

    /**
     * True when the item has no stored result or the file's current hash differs from the stored
     * one; in the second case the entry is also removed. False when the package map has never been
     * created.
     */
    public boolean checkItemFileChange(String callingPackage, MediaItem item) {
        if (TextUtils.isEmpty(callingPackage) || item == null || packageOcrResultMap == null) {
            return false;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return true;
        }
        OcrResult ocrResult = itemOcrResultMap.get(getFileNameFromItem(item));
        if (ocrResult == null) {
            return true;
        }
        // 文件修改过
        if (ocrResult.getHash().equals(getItemHash(item))) {
            return false;
        } else {
            removeOcrResult(callingPackage, item);
            return true;
        }
    }

    /**
     * MD5 of the file at the URI path, or the empty hash when the item is null or its URI is
     * remote or has no path.
     */
    private String getItemHash(MediaItem item) {
        if (item == null) {
            return EMPTY_HASH;
        }
        Uri uri = item.getCurrentUri();
        if (ExCommonUtil.isRemoteUri(uri)) {
            return EMPTY_HASH;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return EMPTY_HASH;
        }
        File file = new File(path);
        return Md5Utils.getMd5(file);
    }

    /**
     * A null set is ignored; each item is removed by its file name.
     */
    public void removeOcrResult(String callingPackage, Set<MediaItem> mediaItems) {
        if (mediaItems == null) {
            return;
        }
        for (MediaItem item : mediaItems) {
            removeOcrResult(callingPackage, item);
        }
    }

    /**
     * Runs on the thread pool. It builds a new map holding only the items still in the list whose
     * hash still matches, then drops from the package's map the entries it held then and did not
     * keep. Results for items missing from the list are discarded.
     */
    public void refreshOcrResult(String callingPackage, List<MediaItem> allItemList) {
        ThreadPoolExecutorUtil.getInstance().execute(() -> {
            if (TextUtils.isEmpty(callingPackage) || ListUtils.isEmpty(allItemList)) {
                return;
            }
            if (packageOcrResultMap == null) {
                return;
            }
            Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
            if (itemOcrResultMap == null) {
                return;
            }
            // Copy taken before pruning, so the second loop sees what the map held at this moment
            // even if other threads change it meanwhile.
            Map<String, OcrResult> oldMap = new HashMap<>(itemOcrResultMap);
            ConcurrentHashMap<String, OcrResult> newMap = new ConcurrentHashMap<>();
            for (MediaItem item : allItemList) {
                String fileName = getFileNameFromItem(item);
                OcrResult ocrResult = itemOcrResultMap.get(fileName);
                // An item whose file now hashes differently is left out of newMap, so its result
                // is dropped below.
                if (ocrResult == null || !ocrResult.getHash().equals(getItemHash(item))) {
                    continue;
                }
                newMap.put(fileName, ocrResult);
            }
            for (Map.Entry<String, OcrResult> entry : oldMap.entrySet()) {
                // Reference comparison: an entry is dropped unless that same object was kept. The
                // two-argument remove deletes only if the key still maps to that object, so a
                // result put for the file after the snapshot survives.
                if (newMap.get(entry.getKey()) != entry.getValue()) {
                    itemOcrResultMap.remove(entry.getKey(), entry.getValue());
                }
            }
        });
    }

    /**
     * Drops all three kinds of state for the package; one hard-coded package is exempt, so its
     * state persists across clears.
     */
    public void clearOcrResult(String callingPackage) {
        if (callingPackage == null) {
            return;
        }
        if (TextUtils.equals(callingPackage, "com.hihonor.lens")) {
            return;
        }
        if (packageOcrResultMap != null) {
            packageOcrResultMap.remove(callingPackage);
        }
        if (nonSelectSetMap != null) {
            nonSelectSetMap.remove(callingPackage);
        }
        if (textSaveTypeMap != null) {
            textSaveTypeMap.remove(callingPackage);
        }
    }

    /**
     * Takes the stored text, trims it, keeps what precedes the first line separator, truncates it
     * to MAX_EXPORT_FILE_NAME and passes it through PrintUtils.getNameByRule. For "  Invoice
     * 42\nTotal" the title handed to the rule is "Invoice 42".
     */
    public String getExportFileName(String callingPackage, MediaItem item) {
        if (item == null) {
            return EMPTY_EXPORT_TITLE;
        }
        String filterTitle = getOcrResult(callingPackage, item).trim().split(System.lineSeparator(), 2)[0];
        // 先做超长截断逻辑
        if (filterTitle.length() > MAX_EXPORT_FILE_NAME) {
            filterTitle = filterTitle.substring(0, MAX_EXPORT_FILE_NAME);
        }
        return PrintUtils.getNameByRule(filterTitle);
    }

    /**
     * Replaces the package's set with the file names of the given items; an empty set clears all
     * marks, while a null set is ignored.
     */
    public void setNonSelectSet(String callingPackage, Set<MediaItem> nonSelectItems) {
        if (nonSelectItems == null || TextUtils.isEmpty(callingPackage)) {
            return;
        }
        if (nonSelectSetMap == null) {
            nonSelectSetMap = new HashMap<>();
        }
        Set<String> fileNames = nonSelectItems.stream().map(TextExtractionResultHelper::getFileNameFromItem).collect(
                Collectors.toSet());
        nonSelectSetMap.put(callingPackage, fileNames);
    }

    public boolean isNonSelectItem(String callingPackage, MediaItem item) {
        return isNonSelectItem(callingPackage, getFileNameFromItem(item));
    }

    /**
     * An empty list, an out-of-range index or a null element all give an empty Optional.
     */
    public Optional<MediaItem> getMediaItem(List<MediaItem> mediaItemList, int position) {
        if (ListUtils.isEmpty(mediaItemList)) {
            return Optional.empty();
        }
        if (position < 0 || position >= mediaItemList.size()) {
            return Optional.empty();
        }
        return Optional.ofNullable(mediaItemList.get(position));
    }

    /**
     * Overwrites any earlier type for the package.
     */
    public void setTextSaveType(String callingPackage, int saveType) {
        if (this.textSaveTypeMap == null) {
            this.textSaveTypeMap = new ConcurrentHashMap<>();
        }
        this.textSaveTypeMap.put(callingPackage, saveType);
    }

    /**
     * With no map yet this reports true, matching the SAVE_TYPE_NONE default for an unknown
     * package.
     */
    public boolean isNoneText(String callingPackage) {
        if (this.textSaveTypeMap == null) {
            return true;
        }
        Integer type = this.textSaveTypeMap.getOrDefault(callingPackage, SAVE_TYPE_NONE);
        if (type == null) {
            return false;
        }
        return type == SAVE_TYPE_NONE;
    }

    /**
     * Only SAVE_TYPE_TEXT counts; SAVE_TYPE_ALL and SAVE_TYPE_WORD do not.
     */
    public boolean isOnlyText(String callingPackage) {
        if (this.textSaveTypeMap == null) {
            return false;
        }
        Integer type = this.textSaveTypeMap.getOrDefault(callingPackage, SAVE_TYPE_NONE);
        if (type == null) {
            return false;
        }
        return type == SAVE_TYPE_TEXT;
    }

    public boolean isTextToWord(String callingPackage) {
        if (this.textSaveTypeMap == null) {
            return false;
        }
        Integer type = this.textSaveTypeMap.getOrDefault(callingPackage, SAVE_TYPE_NONE);
        if (type == null) {
            return false;
        }
        return type == SAVE_TYPE_WORD;
    }

    /**
     * Compares the derived file names only; two null items both map to the empty name and compare
     * equal.
     */
    public boolean isSameItem(MediaItem a, MediaItem b) {
        return getFileNameFromItem(a).equals(getFileNameFromItem(b));
    }

    /**
     * Converts both URIs to file names and delegates to the string overload.
     */
    public void changeOcrFileName(String callingPackage, Uri fromItem, Uri toItem) {
        changeOcrFileName(callingPackage, ExCommonUtil.getFileNameFromUri(fromItem),
                ExCommonUtil.getFileNameFromUri(toItem));
    }

    // file-ocr-result
    public class OcrResult {
        String result;
        int ocrLength;
        int firstLanType;

        private String hash;

        /**
         * A null hash reads as the empty hash, so callers can call equals on it directly.
         */
        public String getHash() {
            return hash == null ? EMPTY_HASH : hash;
        }

        public OcrResult(String result, int firstLanType, String hash) {
            this.result = result;
            this.ocrLength = result.length();
            this.firstLanType = firstLanType;
            this.hash = hash;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        /**
         * Only a length change is detected; an edit that keeps the same length reads as unedited.
         */
        public boolean isEdit() {
            return ocrLength != result.length();
        }
    }

    private TextExtractionResultHelper() {}

    /**
     * Returns the empty result for empty arguments, a missing package map or a missing entry.
     */
    public String getOcrResult(String callingPackage, String fileName) {
        if (TextUtils.isEmpty(callingPackage) || TextUtils.isEmpty(fileName)) {
            return EMPTY_OCR_RESULT;
        }
        if (packageOcrResultMap == null) {
            return EMPTY_OCR_RESULT;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return EMPTY_OCR_RESULT;
        }
        OcrResult ocrResult = itemOcrResultMap.get(fileName);
        return ocrResult == null ? EMPTY_OCR_RESULT : ocrResult.getResult();
    }

    /**
     * True only if every item has a stored result; an empty list gives false.
     */
    public boolean isExtractResult(String callingPackage, List<MediaItem> items) {
        if (ListUtils.isEmpty(items)) {
            return false;
        }
        for (MediaItem item : items) {
            if (!isExtractResult(callingPackage, item)) {
                return false;
            }
        }
        return true;
    }

    public boolean isNonSelectItem(String callingPackage, String fileName) {
        if (TextUtils.isEmpty(callingPackage) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        if (nonSelectSetMap == null) {
            return false;
        }
        Set<String> fileNames = nonSelectSetMap.get(callingPackage);
        if (fileNames == null) {
            return false;
        }
        return fileNames.contains(fileName);
    }

    public void removeOcrResult(String callingPackage, MediaItem item) {
        removeOcrResult(callingPackage, getFileNameFromItem(item));
    }

    /**
     * Moves the entry to the new name only if its text is non-empty; an entry with empty text is
     * removed and not re-added, and an entry already at the new name is overwritten. A deselected
     * mark on the old name is carried over to the new one.
     */
    public void changeOcrFileName(String callingPackage, String fromFileName, String toFileName) {
        if (TextUtils.isEmpty(callingPackage) || TextUtils.isEmpty(fromFileName)
                || TextUtils.isEmpty(toFileName)) {
            return;
        }
        if (packageOcrResultMap == null) {
            return;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return;
        }
        OcrResult ocrResult = itemOcrResultMap.remove(fromFileName);
        if (ocrResult != null && !TextUtils.isEmpty(ocrResult.result)) {
            itemOcrResultMap.put(toFileName, ocrResult);
        }
        if (nonSelectSetMap == null) {
            return;
        }
        Set<String> fileNames = nonSelectSetMap.get(callingPackage);
        if (fileNames == null) {
            return;
        }
        if (fileNames.contains(fromFileName)) {
            fileNames.remove(fromFileName);
            fileNames.add(toFileName);
        }
    }

    /**
     * Removes one entry; a missing package, map or entry leaves state unchanged.
     */
    public void removeOcrResult(String callingPackage, String fileName) {
        if (TextUtils.isEmpty(callingPackage) || TextUtils.isEmpty(fileName)) {
            return;
        }
        if (packageOcrResultMap == null) {
            return;
        }
        Map<String, OcrResult> itemOcrResultMap = packageOcrResultMap.get(callingPackage);
        if (itemOcrResultMap == null) {
            return;
        }
        itemOcrResultMap.remove(fileName);
    }
}
