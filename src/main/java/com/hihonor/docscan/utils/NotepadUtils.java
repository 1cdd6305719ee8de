/*
 * Builds the Intent that a scan screen hands back to its caller once scanned pages are saved. The
 * four-argument getIntentResult drops unselected pages with getSelectUris and gets one destination
 * uri per remaining page, from a remote prefix, a cross-device share grant or a notepad grant. It
 * then pairs sources and destinations by index into bean data that getJsonStr serializes to JSON,
 * and deletes every input file. Last it fills the Intent for the notepad or share flow (code 2022)
 * or for a plain file save (RESULT_OK). RequestNotepad carries the caller's flags and paths
 * through a Parcel.
 */
package com.hihonor.docscan.utils;

import SYLELIA.JsonSerializer;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.BeanDataToNotePad;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * 笔记本进入所需类
 *
 */
public class NotepadUtils {
    /**
     * 笔记本和扫一扫返回码
     */
    public static final String NOTEPAD_RESULT_CODE = "notepad_result_code";
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_DocScan_", "NotepadUtils");

    /**
     * 获取BeanDataToNotePad
     *
     * @param context context
     * @param extractType extractType
     * @param uris uris
     * @param select select
     * @return List<BeanDataToNotePad>
     */
    private static List<BeanDataToNotePad> getBeanDataToNotePads(Context context,
        String extractType, List<Uri> uris, List<Uri> select) {
        // Here uris holds the destination uris and select holds the selected source uris, as
        // getJsonStr passes them, and the two are paired by position.
        List<BeanDataToNotePad> list = new ArrayList<>();
        // If the counts differ there is no one-to-one pairing, so no file is copied and an empty
        // list is returned rather than pages being matched to the wrong destinations.
        if (select.size() != uris.size()) {
            return list;
        }
        for (int i = 0; i < select.size(); i++) {
            Uri selectUri = select.get(i);
            Uri uri = uris.get(i);
            // The image is copied to its destination only when the extraction keeps images, so it
            // is skipped for text-only and text-to-word types.
            if (!TextExtractionResultHelper.getInstance().isOnlyText(extractType)
                    && !TextExtractionResultHelper.getInstance().isTextToWord(extractType)) {
                DrStorage.copyFile(context, selectUri, uri);
            }
            TextExtractionResultHelper.getInstance().changeOcrFileName(extractType, selectUri, uri);
            // The page name comes from the destination uri, which is why changeOcrFileName runs
            // first and why the OCR result is looked up under that name.
            String fileNameFromUri = ExCommonUtil.getFileNameFromUri(uri);
            String operationActionStr = TextExtractionResultHelper.getInstance()
                    .getOcrResult(extractType, fileNameFromUri);
            // The position i is kept as the page index, so with three selected pages the beans get
            // indexes 0, 1 and 2 in selection order.
            list.add(DoScanUtils.getBeanDataToNotePad(Uri.decode(fileNameFromUri),
                    1, i, operationActionStr, extractType));
        }
        return list;
    }

    /**
     * 获取笔记本intent结果
     *
     * @param context          context
     * @param uris             uris
     * @param requestNotepad   requestNotepad
     * @param extractType      extractType
     * @return getIntentResult
     */
    public static Intent getIntentResult(Context context, List<Uri> uris,
            RequestNotepad requestNotepad, String extractType) {
        // Only pages not marked as non-selected are saved, and every later count (destinations,
        // save_file_num) is based on this filtered list.
        List<Uri> select = getSelectUris(uris, extractType);
        List<Uri> symmetryUris;
        if (requestNotepad.isFromOffice) {
            // Office callers get uris built from remoteUriPrefix instead of granted ones, one per
            // selected page.
            symmetryUris = parseRemoteUris(select.size(), requestNotepad.remoteUriPrefix);
        } else if (requestNotepad.isFromCrossDeviceShare) {
            symmetryUris = ExCommonUtil.getGrantedUriFromCrossDeviceShare(
                    context, select.size(), requestNotepad.mCrossDeviceShareReturnString);
        } else {
            symmetryUris = ExCommonUtil.getGrantedUriFromNotepad(context, select.size());
        }

        // The JSON must be built before the loop below deletes the inputs, because building it
        // copies the selected files to their destinations.
        String jsonStr = getJsonStr(context, extractType, symmetryUris, select);
        Logger2.debug(TAG, "saveToNotePad : jsonStr = " + jsonStr);
        // All input uris are deleted, including pages that getSelectUris filtered out.
        uris.forEach(uri -> {
            ExCommonUtil.deleteFile(uri);
        });

        Intent intent = new Intent();
        int resultCode;
        // Notepad and cross-device share callers receive a uri to the written JSON content plus
        // the destination uri list. Every other caller receives the JSON in a txt file and only a
        // file type and count.
        if (requestNotepad.isFromNotePad || requestNotepad.isFromCrossDeviceShare) {
            String scanUri;
            if (requestNotepad.isFromCrossDeviceShare) {
                scanUri = ExCommonUtil.writeResultContentToCrossDeviceShare(context, jsonStr,
                        requestNotepad.mCrossDeviceShareReturnString);
                // The share caller gets its own return string back under taskId so it can match
                // the result to its request.
                intent.putExtra("taskId", requestNotepad.mCrossDeviceShareReturnString);
            } else {
                scanUri = ExCommonUtil.writeResultContentToNotepad(context, jsonStr);
            }

            TextExtractionResultHelper resultHelper = TextExtractionResultHelper.getInstance();
            intent.putExtra("isOnlyText", resultHelper.isOnlyText(extractType));
            intent.putExtra("originFileUri", scanUri);

            // 笔记本预览所需数据
            ArrayList<Uri> selectUris = new ArrayList(symmetryUris);
            // The destination uris, not the deleted source uris, are what the caller previews.
            intent.putParcelableArrayListExtra("key_scan_uri_list", selectUris);
            // Same result code as the two-argument getIntentResult, so the caller handles both
            // notepad results alike.
            resultCode = 2022;
        } else {
            TextExtractionResultHelper textHelper = TextExtractionResultHelper.getInstance();
            // No txt file is written when the extraction type carries no text.
            if (!textHelper.isNoneText(extractType)) {
                // The path is prefix + "/" + name, so a prefix p and the name a.txt give the uri
                // p/a.txt.
                Uri txtFile = parseFileUri(requestNotepad.txtUriPrefix, requestNotepad.txtFileName);
                int size = DrStorage.writeToFile(context, txtFile, jsonStr);
                Logger2.info(TAG, "jsonStr size = " + size);
            }

            final int saveFileType;
            // A sourceType of 1003 forces the image-to-PDF export type whatever fileType the
            // caller set.
            if (requestNotepad.sourceType == 1003) {
                saveFileType = ExportType.valueOf(ExportType.IMG_TO_PDF);
            } else {
                saveFileType = requestNotepad.fileType;
            }
            intent.putExtra("save_file_type", saveFileType);

            intent.putExtra("save_file_num", select.size());
            Logger2.info(TAG, "saveFileType = " + saveFileType + ",save_file_num=" + select.size());
            resultCode = Activity.RESULT_OK;
        }

        intent.putExtra(NOTEPAD_RESULT_CODE, resultCode);
        return intent;
    }

    /**
     * 获取JsonStr
     *
     * @param context context
     * @param extractType extractType
     * @param uris uris
     * @param select select
     * @return getJsonStr
     */
    private static String getJsonStr(Context context, String extractType, List<Uri> uris, List<Uri> select) {
        // If serialization yields nothing, the empty string is passed on and written in place of
        // JSON.
        Optional<String> optionalStr = JsonSerializer.toJsonOptional(getBeanDataToNotePads(context,
                extractType, uris, select));
        String jsonStr;
        if (optionalStr.isPresent()) {
            jsonStr = optionalStr.get();
        } else {
            jsonStr = "";
        }
        return jsonStr;
    }

    /**
     * 获取仅保存文件Notepad
     *
     * @param context context
     * @param mediaItemList mediaItemList
     * @param requestNotepad requestNotepad
     * @param extractType extractType
     * @return getSaveOnlyFileNotepad
     */
    public static Intent getSaveOnlyFileNotepad(Context context, List<MediaItem> mediaItemList,
            RequestNotepad requestNotepad, String extractType) {
        // Each item contributes its current uri, in list order.
        List<Uri> uriList = new ArrayList<>();
        mediaItemList.forEach(item -> uriList.add(item.getCurrentUri()));
        Intent intent;
        // Without a request there is no filtering, copying or deletion, and the Intent lists every
        // uri with no NOTEPAD_RESULT_CODE extra.
        if (requestNotepad != null) {
            intent = NotepadUtils.getIntentResult(context, uriList, requestNotepad, extractType);
        } else {
            intent = new Intent();
            ArrayList<Uri> selectUris = new ArrayList<>(uriList);
            intent.putParcelableArrayListExtra("key_scan_uri_list", selectUris);
        }
        return intent;
    }

    /**
     * 获取选中图片的uri信息
     *
     * @param uris        uris
     * @param extractType extractType
     * @return getSelectUris
     */
    private static List<Uri> getSelectUris(List<Uri> uris, String extractType) {
        // The file name is taken from the uri path, and stream order is kept, so the selected
        // pages stay in their original order.
        return uris.stream().filter((uri) -> {
            String fileName = ExCommonUtil.getFileNameFromFilePath(uri.getPath());
            TextExtractionResultHelper resultHelper = TextExtractionResultHelper.getInstance();
            boolean nonSelect = resultHelper.isNonSelectItem(extractType, fileName);
            return !nonSelect;
        }).collect(Collectors.toList());
    }

    /**
     * parseFileUri
     *
     * @param uri  uri
     * @param fileName fileName
     * @return parseFileUri
     */
    private static Uri parseFileUri(String uri, String fileName) {
        // Plain string joining, so a trailing slash on the prefix would produce a double slash.
        return Uri.parse(uri + "/" + fileName);
    }

    /**
     * parseRemoteUris
     *
     * @param size uri size
     * @param remoteUriPrefix prefix
     * @return List<Uri>
     */
    private static List<Uri> parseRemoteUris(int size, String remoteUriPrefix) {
        // Destination uris are prefix + index + ".jpg" for indexes 0 to size-1.
        final String fileSuffix = ".jpg";
        List<Uri> uris = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size; i++) {
            builder.append(remoteUriPrefix).append(i).append(fileSuffix);
            // Each uri is inserted at the front, so the list is reversed. For size 3 it is
            // prefix2.jpg, prefix1.jpg, prefix0.jpg, and the first selected page pairs with the
            // highest index.
            uris.add(0, Uri.parse(builder.toString()));
            // The builder is cleared so the next uri does not append to the previous one.
            builder.setLength(0);
        }
        return uris;
    }

    /**
     * 获取intent的结果
     *
     * @param selectUris selectUris
     * @param extractType extractType
     * @return intent
     */
    public static Intent getIntentResult(List<Uri> selectUris, String extractType) {
        // 获取要保存文件的uri
        List<Uri> resultUris = getSelectUris(selectUris, extractType);
        // Unlike the four-argument overload, this writes no JSON and copies or deletes no files.
        // It only reports the filtered uris with code 2022.
        TextExtractionResultHelper resultHelper = TextExtractionResultHelper.getInstance();
        Intent resultIntent = new Intent();
        // isOnlyText：是否仅为文字抽取
        resultIntent.putExtra("isOnlyText", resultHelper.isOnlyText(extractType));
        resultIntent.putParcelableArrayListExtra("key_scan_uri_list", new ArrayList<>(resultUris));
        resultIntent.putExtra(NOTEPAD_RESULT_CODE, 2022);
        return resultIntent;
    }

    /**
     * 进入笔记本所需字段
     */
    public static class RequestNotepad implements Parcelable {
        /**
         * Parcelable requires this creator to rebuild instances through the Parcel constructor.
         */
        public static final Parcelable.Creator<RequestNotepad> CREATOR = new Parcelable.Creator<RequestNotepad>() {
            @Override
            public RequestNotepad createFromParcel(Parcel parcel) {
                return new RequestNotepad(parcel);
            }

            @Override
            public RequestNotepad[] newArray(int size) {
                return new RequestNotepad[size];
            }
        };

        /**
         * 标识是否是从笔记本进入
         */
        public boolean isFromNotePad = false;

        /**
         * 标识是否是从Office进入
         */
        public boolean isFromOffice = false;

        /**
         * 标识是否是从跨端分享进入
         */
        public boolean isFromCrossDeviceShare = false;

        /**
         * 远端uri前缀
         */
        public String remoteUriPrefix;

        /**
         * 文档扫描类型
         */
        public int fileType = ExportType.DEFAULT_OFFSET;


        /**
         * txt保存路径
         */
        public String txtUriPrefix;

        /**
         * txt文件名
         */
        public String txtFileName;


        /**
         * 跨端传递来源的返回字段
         */
        public String mCrossDeviceShareReturnString;

        /**
         * 导入源
         */
        public int sourceType;

        /**
         * Used by callers that set the public fields directly instead of unparcelling.
         */
        public RequestNotepad() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int arg) {
            // The write order here must match the read order in the Parcel constructor field for
            // field. isFromCrossDeviceShare is written after remoteUriPrefix, and booleans go as
            // bytes 1 or 0.
            parcel.writeByte((byte) (isFromNotePad ? 1 : 0));
            parcel.writeByte((byte) (isFromOffice ? 1 : 0));
            parcel.writeString(remoteUriPrefix);
            parcel.writeByte((byte) (isFromCrossDeviceShare ? 1 : 0));
            parcel.writeString(mCrossDeviceShareReturnString);
            parcel.writeInt(sourceType);
            parcel.writeInt(fileType);
            parcel.writeString(txtUriPrefix);
            parcel.writeString(txtFileName);
        }

        public RequestNotepad(Parcel in) {
            // Any nonzero byte reads back as true. The default fileType is replaced by the value
            // that was written.
            isFromNotePad = in.readByte() != 0;
            isFromOffice = in.readByte() != 0;
            remoteUriPrefix = in.readString();
            isFromCrossDeviceShare = in.readByte() != 0;
            mCrossDeviceShareReturnString = in.readString();
            sourceType = in.readInt();
            fileType = in.readInt();
            txtUriPrefix = in.readString();
            txtFileName = in.readString();
        }
    }
}
