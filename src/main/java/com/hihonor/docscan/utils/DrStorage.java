/*
 * Stores, reads and splits rectified document scans, where one JPEG file holds the displayed
 * image, then the original image, then a fixed 20-byte text tag giving the original's byte length.
 * saveToGallery and saveMediaItemFile write that layout. getRectifyOffset reads the tag, and
 * prepare with prepareRemoteUri splits the file back into origin and warp temp files in a
 * caller-specific scan directory. Those temp URIs live on the MediaItem as shared state: prepare
 * fills them, while saveMediaItemFile and deleteTempWarpFile delete and clear them. Detection
 * quad, filter type and camera matrix travel as JSON in the EXIF image-description tag through
 * saveExpandInfo and readExpandInfo. Around this sit MediaStore inserts and queries, cloud paper
 * restoration and plain file writers.
 */
package com.hihonor.docscan.utils;

import SYLELIA.DeviceInfo;
import common.IoUtils;
import SYLELIA.ListUtils;
import SYLELIA.MediaNameUtil;

import app.lens.tracking.AutoRotator;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import geometry.BitmapUtils2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.pdf.PdfDocument;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.lens.comp.DocScanDetectComp;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.bean.ExpandInfo;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.media.GalleryMedia;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanDetect;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档矫正后文件存储相关类
 */
public class DrStorage {
    /**
     * Column set handed to the MediaStore query in queryMediaStore; DESCRIPTION is also the column
     * its selection matches against the calling package.
     */
    public static final String[] PROJECTIONS = {BaseColumns._ID, MediaColumns.DATA, MediaColumns.DATE_ADDED,
            MediaColumns.DATE_MODIFIED, MediaStore.Images.Media.DATE_TAKEN, MediaColumns.DISPLAY_NAME,
            MediaColumns.HEIGHT, MediaColumns.MIME_TYPE, MediaStore.Images.Media.ORIENTATION, MediaColumns.TITLE,
            MediaColumns.WIDTH, MediaStore.Images.Media.DESCRIPTION};

    /**
     * 解析矫正标记的分隔符(String)
     */
    private static final String TAG_DELIMITER = "_";

    /**
     * JSON key for the detection quad inside the EXIF description; updateDocExpand writes it and
     * the same JSON is later parsed with Gson into ExpandInfo.
     */
    private static final String EXPAND_KEY_COORDINATES = "mCoordarray";

    /**
     * JSON key for the filter type in the EXIF description JSON.
     */
    private static final String EXPAND_KEY_FILTERTYPE = "mFilterType";

    /**
     * JSON key for the camera matrix array in the EXIF description JSON.
     */
    private static final String EXPAND_KEY_CAMERAMATRIX = "mCameraMatrix";

    /**
     * MIME type given to every MediaStore row this class inserts.
     */
    public static final String MIME_TYPE_IMAGE_JPEG = "image/jpeg";

    /**
     * Size cap in kilobytes for writeBitmapToFile: compression keeps lowering quality while the
     * output is 300 KB or more.
     */
    private static final int MAX_BYTE_SIZE = 300;

    /**
     * Chunk size, 256 KB, for the stream copies in copyFile and saveMediaItemFile.
     */
    private static final int READ_BUFFER_SIZE = 256 * 1024;

    /**
     * 检测图最大宽度
     */
    private static final int MAX_IMG_WIDTH = 1440;

    /**
     * 检测图最大高度
     */
    private static final int MAX_IMG_HEIGHT = 1080;

    /**
     * Starting JPEG quality for the cloud upload image in writeBitmapToFile.
     */
    private static final int DEFAULT_PAPER_QUALITY = 80;

    private static final int DEFAULT_JPEG_QUALITY = 95;

    private static final String COMMA = ",";

    /**
     * Quality decrement applied on each retry in writeBitmapToFile.
     */
    private static final int STEP_COMPRESS = 10;

    /**
     * 标识矫正图片尾部标记数据的类型
     */
    private static final String FILE_TYPE_DOC_RECTIFY = "RECTIFY";

    /**
     * Byte length of the trailing tag; getTag pads to it, and both getRectifyOffset overloads read
     * exactly this many bytes from the end of the file.
     */
    private static final int HW_RECTIFY_TAG_LEN = 20;

    /**
     * Divisor that turns byte counts into kilobytes for the size check in writeBitmapToFile.
     */
    private static final int KB_BUFFER_SIZE = 1024;

    private static final String TAG = LogTagBuilder.buildTag("HonorLens_DocScan_", DrStorage.class.getSimpleName());

    /**
     * EXIF tag carrying the expand-info JSON; clearExpandInfo removes it, and isOldDoc treats a
     * non-JSON value as an older document.
     */
    private static final String DOC_DEFINE = ExifInterface.TAG_IMAGE_DESCRIPTION;

    /**
     * MediaStore relative path DCIM/Camera/ used by both insertNewUri overloads.
     */
    private static final String RELATIVE_PATH = Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

    /**
     * Relative path used by insertNewUriInPic, so those rows land under Pictures.
     */
    private static final String PICTURES_PATH = Environment.DIRECTORY_PICTURES;

    /**
     * Private constructor: the class only has static members.
     */
    private DrStorage() {
    }

    /**
     * appendOpenUriIfNeeded
     *
     * @param context      context
     * @param chooseIntent chooseIntent
     */
    public static void appendOpenUriIfNeeded(Context context, Intent chooseIntent) {
        // A null intent is left alone and nothing is read.
        if (chooseIntent == null) {
            return;
        }
        // The last export location comes from preferences; every fallback branch below calls
        // appendValidUri, which may point the picker at the storage root.
        String exportFileUriStr = PreferenceUtil.readString(context, "key_export_file_uri", null);
        if (TextUtils.isEmpty(exportFileUriStr)) {
            Logger2.d(TAG, "appendOpenUriIfNeeded exportFileUriStr empty");
            appendValidUri(chooseIntent);
            return;
        }
        Uri fileUri = Uri.parse(exportFileUriStr);
        String exportAuthority = fileUri.getAuthority();
        // An empty authority or the downloads provider authority gives no usable folder path, so
        // the fallback is taken.
        if (TextUtils.isEmpty(exportAuthority)
                || exportAuthority.equals("com.android.providers.downloads.documents")) {
            Logger2.d(TAG, "appendOpenUriIfNeeded exportAuthority empty or download");
            appendValidUri(chooseIntent);
            return;
        }
        String documentId = null;
        // getDocumentId throws IllegalArgumentException for a URI that is not a document URI;
        // documentId then stays null and the else branch runs.
        try {
            documentId = DocumentsContract.getDocumentId(fileUri);
        } catch (IllegalArgumentException exception) {
            Logger2.e(TAG, "appendOpenUriIfNeeded error " + exception.getMessage());
        }
        if (!TextUtils.isEmpty(documentId)) {
            // 以原目录为初始目录
            if (!documentId.startsWith("primary:")) {
                Logger2.d(TAG, "error document id or label");
                return;
            }
            // 8 is the length of the "primary:" prefix, so "primary:Documents/a.pdf" becomes
            // "Documents/a.pdf" and resolves under the external storage root.
            int primaryFlagOffset = 8;
            String pathAndFile = documentId.substring(primaryFlagOffset);
            File saveFile = new File(Environment.getExternalStorageDirectory() + File.separator + pathAndFile);
            Logger2.d(TAG, "appendOpenUriIfNeeded saveFile " + saveFile.isFile());
            // A saved file is replaced by its parent folder so the existence check targets the
            // folder.
            if (saveFile.isFile()) {
                saveFile = saveFile.getParentFile();
            }

            // 若原目录已不存在，则默认指向存储设备
            if (saveFile == null || !saveFile.exists()) {
                appendValidUri(chooseIntent);
            }
        } else {
            Logger2.d(TAG, "appendOpenUriIfNeeded documentId empty");
            appendValidUri(chooseIntent);
        }
    }

    private static void appendValidUri(Intent chooseIntent) {
        // Root document of primary external storage, used as the initial picker location.
        Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:");
        // 以Download为初始目录
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The extra is only set when the Downloads folder is missing; otherwise the intent is
        // unchanged.
        if (!downloadsDir.exists()) {
            // Download目录不存在，指向存储设备
            chooseIntent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
    }

    /**
     * Removes the expand-info JSON by setting the description tag to null and saving EXIF in
     * place; the descriptor is opened "rw" because saveAttributes rewrites the same file.
     */
    public static void clearExpandInfo(Context context, Uri dest) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(dest, "rw",
                    null);
            if (parcelFileDescriptor == null) {
                return;
            }
            ExifInterface exif = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
            exif.setAttribute(DOC_DEFINE, null);
            exif.saveAttributes();
        } catch (IOException exception) {
            Logger2.e(TAG, "clearExpandInfo ioe " + exception.getMessage());
        } finally {
            IoUtils.close(parcelFileDescriptor);
        }
    }

    /**
     * Copies srcUri to destUri through the content resolver; "wt" truncates the target first so a
     * shorter source leaves no old tail bytes. IO errors are only logged, nothing is returned, and
     * the copy may then be partial.
     */
    public static void copyFile(Context context, Uri srcUri, Uri destUri) {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outStream = null;
        InputStream fileInputStream = null;
        OutputStream fileOutputStream = null;
        try {
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int bytesRead;
            fileInputStream = context.getApplicationContext().getContentResolver().openInputStream(srcUri);
            inputStream = new BufferedInputStream(fileInputStream);

            fileOutputStream = context.getApplicationContext().getContentResolver().openOutputStream(destUri,
                    "wt");
            outStream = new BufferedOutputStream(fileOutputStream);

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }
            outStream.flush();
        } catch (IOException e) {
            Logger2.e(TAG, "copyFile : srcUri = " + e.getMessage());
        } finally {
            // The buffered wrappers are closed before the raw streams they wrap.
            ExCommonUtil.close(inputStream);
            ExCommonUtil.close(outStream);
            ExCommonUtil.close(fileInputStream);
            ExCommonUtil.close(fileOutputStream);
        }
    }

    /**
     * Gives the item a matching pair of temp URIs in the scan directory, one time-based name with
     * the suffixes _orig and _warp; the files themselves are written later by prepare.
     */
    private static void creatMediaItemTempFile(Context context, MediaItem item, String callingPackage) {
        long dateTaken = System.currentTimeMillis();
        String imageName = MediaNameUtil.getImageName(dateTaken);
        File scanDir = getScanDir(context, callingPackage);
        Uri originUri = Uri.fromFile(new File(scanDir, imageName + "_orig.jpg"));
        Uri warpUri = Uri.fromFile(new File(scanDir, imageName + "_warp.jpg"));
        item.setWarpFileUri(warpUri);
        item.setOriginFileUri(originUri);
    }

    /**
     * Returns a File named from the current time in the caller's scan directory; the file is not
     * created here.
     */
    public static File creatTempFile(Context context, String callingPackage) {
        long dateTaken = System.currentTimeMillis();
        String imageName = MediaNameUtil.getImageName(dateTaken);
        File scanDir = getScanDir(context, callingPackage);
        return new File(scanDir, imageName + ".jpg");
    }

    /**
     * Temp JPEG for the cloud upload under the app's external DCIM/paperImage folder; the mkdir
     * result is ignored, so an existing folder is fine.
     */
    public static File createTempFile(Context context) {
        String paperName = "paper" + "_" + System.currentTimeMillis();
        File paperPath = new File(context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "paperImage");
        paperPath.mkdir();
        return new File(paperPath, paperName + ".jpg");
    }

    /**
     * Like creatTempFile but with a _forNotePad suffix, returned as a file URI.
     */
    public static Uri createTempFileForNotePad(Context context, String callingPackage) {
        long dateTaken = System.currentTimeMillis();
        String imageName = MediaNameUtil.getImageName(dateTaken);
        File scanDir = getScanDir(context, callingPackage);
        return Uri.fromFile(new File(scanDir, imageName + "_forNotePad.jpg"));
    }

    public static Uri createTempUri(Context context, String callingPackage) {
        return Uri.fromFile(creatTempFile(context, callingPackage));
    }

    /**
     * Asks the user for write access to media URIs through the system dialog; the answer returns
     * to the activity's onActivityResult under request code 10000. A null activity or an empty
     * list sends no request.
     */
    public static void createWriteRequest(@Nullable Activity activity, Collection<Uri> uriList) {
        if (activity == null || ListUtils.isEmpty(uriList)) {
            return;
        }
        PendingIntent pendingIntent = MediaStore.createWriteRequest(
                activity.getApplicationContext().getContentResolver(), uriList);
        try {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                    10000, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Logger2.e(TAG, "createWriteRequest : SendIntentException ");
        }
    }

    /**
     * False for an empty path; otherwise the result of File.delete, which is also false when the
     * file is missing.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * Runs on the shared thread pool, so the call returns before anything is deleted; only direct
     * children of the scan directory are touched.
     */
    public static void deleteTempFile(final Context context, final String callingPackage) {
        ThreadPoolExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // getScanDir returns null when external storage is unavailable, and that case ends
                // the task.
                if (context.getApplicationContext() == null
                        || getScanDir(context, callingPackage) == null) {
                    return;
                }
                File file = getScanDir(context, callingPackage);
                // 删除文件夹下所有文件
                File[] imageFiles = file.listFiles();
                if (imageFiles == null) {
                    return;
                }
                for (File item : imageFiles) {
                    // File.delete does not remove non-empty subfolders, so only files and empty
                    // folders go.
                    item.delete();
                }
            }
        });
    }

    /**
     * Deletes the item's current file only for edited items, removing the temp file of a previous
     * edit before a new one replaces it.
     */
    public static void deleteTempFilePath(MediaItem item) {
        if (!item.isEdited()) {
            return;
        }
        Logger2.d(TAG, "deleteTempFilePath mediaitem is edit ");
        // currentUri与首次编辑前保存的uri相同时不删除，避免删除原图
        if (item.getOldCurrentUri() != null && item.getOldCurrentUri().equals(item.getCurrentUri())) {
            return;
        }
        ExCommonUtil.deleteFile(item.getCurrentUri());
    }

    /**
     * Deletes both temp files made by prepare and clears their URIs, so the next prepare call
     * creates fresh ones.
     */
    public static void deleteTempWarpFile(MediaItem item) {
        if (item == null) {
            return;
        }
        Logger2.d(TAG, "deleteTempWarpFile");
        Uri originUri = item.getOriginFileUri();
        if (originUri != null) {
            ExCommonUtil.deleteFile(originUri);
            item.setOriginFileUri(null);
        }
        Uri warpUri = item.getWarpFileUri();
        if (warpUri != null) {
            ExCommonUtil.deleteFile(warpUri);
            item.setWarpFileUri(null);
        }
    }

    /**
     * Deletes a single document through DocumentFile; null arguments or a missing file are only
     * logged.
     */
    public static void deleteUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            Logger2.e(TAG, "deleteUri null param");
            return;
        }
        DocumentFile singleFile = DocumentFile.fromSingleUri(context, uri);
        if (singleFile == null || !singleFile.exists()) {
            Logger2.e(TAG, "deleteUri file not exists or null");
            return;
        }
        boolean result = singleFile.delete();
        Logger2.i(TAG, "deleteUri ret " + result);
    }

    /**
     * Builds a MediaStore content URI from the item's local id; null for remote current URIs,
     * empty paths or ids of zero or less.
     */
    @Nullable
    public static Uri getContentUri(MediaItem mediaItem) {
        if (mediaItem == null) {
            return null;
        }

        int id = mediaItem.getLocalMediaId();
        Uri currentUri = mediaItem.getCurrentUri();
        if (currentUri == null || ExCommonUtil.isRemoteUri(currentUri) || id <= 0) {
            return null;
        }

        String path = currentUri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // A path segment starting with "." marks a hidden folder, e.g.
        // /storage/emulated/0/.scan/a.jpg; such paths get the generic Files URI, all others the
        // Images URI.
        String[] paths = path.split(File.separator);
        for (String singlePath : paths) {
            if (singlePath.startsWith(".")) {
                return MediaStore.Files.getContentUri("external", id);
            }
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
    }

    /**
     * Decodes the current image and then applies its orientation correction.
     */
    public static Bitmap getCurrentBitmap(Context context, MediaItem mediaItem) {
        Bitmap originBitmap = BitmapUtils2.decodeBitmap(context.getApplicationContext(), mediaItem.getCurrentUri());
        return BitmapUtils2.correctOrientation(originBitmap);
    }

    private static Uri getGalleryUri() {
        return GalleryMedia.URI;
    }

    /**
     * An empty calling package returns an empty immutable list, since queryMediaStore filters rows
     * by that package.
     */
    public static List<MediaItem> getMediaItems(Context context, int start, int count, String callingPackage,
            boolean isDesc) {
        if (TextUtils.isEmpty(callingPackage)) {
            Logger2.e(TAG, "getMediaItems()  session is isEmpty");
            return Collections.emptyList();
        }
        return queryMediaStore(context, start, count, callingPackage, isDesc);
    }

    /**
     * Builds a warped bitmap for OCR from two fresh temp URIs that prepare fills and that are
     * deleted before return. Old documents without stored coordinates use the stored warp image;
     * all others re-warp the original with the saved quad and camera matrix.
     */
    public static Bitmap getOcrOriginWarpBitmap(Context context, MediaItem item, String callingPackage) {
        Logger2.d(TAG, "getOcrOriginWarpBitmap ");
        Uri originUri = createTempUri(context, callingPackage);
        Uri warpUri = createTempUri(context, callingPackage);
        prepare(context, item, originUri, warpUri);
        Bitmap bitmap;
        if (isOldDoc(context, item)) {
            bitmap = ImageUtils.readLocalImageFile(context, warpUri);
        } else {
            ExpandInfo expandInfo = item.getExpandInfo(context);
            Bitmap originBitmap = ImageUtils.readLocalImageFile(context, originUri);
            bitmap = DocScanDetectComp.getInstance()
                    .docWap(context, originBitmap, expandInfo.getCoordarray(), true, 1.0F, 1.0F,
                            expandInfo.getCameraMatrix());
        }
        ExCommonUtil.deleteFile(originUri);
        ExCommonUtil.deleteFile(warpUri);
        return bitmap;
    }

    /**
     * Makes sure temp files exist, then decodes the origin part; null when no origin temp URI is
     * set.
     */
    @Nullable
    public static Bitmap getOriginBitmap(Context context, MediaItem item, String callingPackage) {
        prepare(context, item, callingPackage);
        Logger2.d(TAG, "getOriginBitmap");
        if (item.getOriginFileUri() != null) {
            return ImageUtils.readLocalImageFile(context, item.getOriginFileUri());
        }
        return null;
    }

    /**
     * Filter type -1, the value readExpandInfo uses when none is stored, returns the warp temp
     * image as stored; any other value recomputes the warp from the origin image with the saved
     * quad and camera matrix.
     */
    @Nullable
    public static Bitmap getOriginWarpBitmap(Context context, MediaItem item, String callingPackage) {
        Logger2.d(TAG, "getOriginWarpBitmap");
        prepare(context, item, callingPackage);

        if (item.getWarpFileUri() != null) {
            ExpandInfo expandInfo = item.getExpandInfo(context);
            if (expandInfo.getFilterType() == -1) {
                return ImageUtils.readLocalImageFile(context, item.getWarpFileUri());
            }
            Bitmap originBitmap = getOriginBitmap(context, item, callingPackage);
            if (originBitmap != null) {
                return DocScanDetectComp.getInstance().docWap(context, originBitmap, expandInfo.getCoordarray(), true,
                        1.0F,
                        1.0F,
                        expandInfo.getCameraMatrix());
            }
        }
        return null;
    }

    /**
     * Scales the bitmap so its longer side is 2048 pixels, without rotation, and writes it to a
     * fresh paperImage temp file compressed by writeBitmapToFile.
     */
    @Nullable
    public static File getPaperToCloudFile(Context context, Bitmap cloudBitmap) {
        if (cloudBitmap == null) {
            Logger2.e(TAG, "getPaperToCloudFile cloudBitmap isNull");
            return null;
        }
        Bitmap picture = scaleAndRotateBitmap(cloudBitmap, 2048, 0);
        File paperFile = createTempFile(context.getApplicationContext());
        writeBitmapToFile(paperFile, picture);
        return paperFile;
    }

    /**
     * 读取文件末尾的矫正标记，获取矫正偏移量
     *
     * @param context      context
     * @param originalFile originalFile
     * @return rectifyOffset
     */
    public static int getRectifyOffset(Context context, String originalFile) {
        FileInputStream fileInputStream = null;

        // A null path yields 0, the value every caller reads as "not a rectified file".
        if (originalFile == null) {
            return 0;
        }

        try {
            File originalFileLength = new File(originalFile);
            long tempFileLength = originalFileLength.length();
            byte[] tag = new byte[HW_RECTIFY_TAG_LEN];

            fileInputStream = new FileInputStream(originalFile);
            // Skips to the last 20 bytes, e.g. a 1,000,020-byte file skips 1,000,000; any short
            // skip or short read returns 0.
            long skippLen = fileInputStream.skip(tempFileLength - HW_RECTIFY_TAG_LEN);
            int readLen = fileInputStream.read(tag);
            if (skippLen != (tempFileLength - HW_RECTIFY_TAG_LEN) || readLen != HW_RECTIFY_TAG_LEN) {
                return 0;
            }

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < HW_RECTIFY_TAG_LEN; i++) {
                // Each byte becomes one char, matching the ISO-8859-1 encoding used when the tag
                // is written.
                stringBuilder.append((char) tag[i]);
            }
            Logger2.d(TAG, "Tag=" + stringBuilder.toString());
            if (!stringBuilder.toString().startsWith(FILE_TYPE_DOC_RECTIFY)) {
                return 0;
            }
            // Trimming drops the padding, so "RECTIFY_400000" plus spaces splits into "RECTIFY"
            // and "400000", and token 1 is the offset.
            String[] tokens = stringBuilder.toString().trim().split(TAG_DELIMITER);
            Logger2.d(TAG, " end getRectifyOffset ");

            return Integer.parseInt(tokens[1]);
        } catch (IOException e) {
            Logger2.e(TAG, "getRectifyOffset() failed, reason: Exception.");
            return 0;
        } finally {
            IoUtils.close(fileInputStream);
        }
    }

    /**
     * Picks a subfolder of the app's external files directory: three caller groups get their own
     * folders and every other caller uses DCIM. getExternalFilesDir can return null when storage
     * is unavailable.
     */
    public static File getScanDir(Context context, String callingPackage) {
        String path;
        if ("com.hihonor.notepad".equals(callingPackage)) {
            path = "ScanNote";
        } else if ("com.hihonor.hnoffice".equals(callingPackage)
                || "com.hihonor.hnofficelauncher".equals(callingPackage)) {
            path = "ScanOffice";
        } else if ("com.hihonor.crossdeviceserviceshare".equals(callingPackage)) {
            path = "ScanShare";
        } else {
            path = Environment.DIRECTORY_DCIM;
        }

        return context.getApplicationContext().getExternalFilesDir(path);
    }

    /**
     * External images collection, the target of every insert here and of queryMediaStore and
     * queryMediaStoreMaxId.
     */
    public static Uri getSystemUri() {
        return MediaStore.Images.Media.getContentUri("external");
    }

    /**
     * Builds the fixed-width tag: "RECTIFY_" plus the decimal length, padded with spaces to 20
     * chars. E.g. 400000 gives "RECTIFY_400000" (14 chars) plus 6 spaces; the 8 prefix chars leave
     * 12 for digits, enough for any int.
     */
    public static String getTag(long length) {
        String mTag = FILE_TYPE_DOC_RECTIFY + TAG_DELIMITER + length;
        StringBuilder stringBuilder = new StringBuilder(HW_RECTIFY_TAG_LEN);
        stringBuilder.append(mTag);

        int addLen = HW_RECTIFY_TAG_LEN - stringBuilder.length();
        for (int i = 0; i < addLen; i++) {
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }

    /**
     * Inserts a pending JPEG row in DCIM/Camera named "RECTIFY_" plus a time-based name;
     * IS_PENDING 1 hides it until saveToGallery clears the flag.
     */
    public static Uri insertNewUri(Context context) {
        long dateTaken = System.currentTimeMillis();
        String imageName = MediaNameUtil.getImageName(dateTaken);
        ContentValues values = new ContentValues();
        values.put(MediaColumns.DISPLAY_NAME, FILE_TYPE_DOC_RECTIFY + "_" + imageName);
        values.put(MediaColumns.MIME_TYPE, MIME_TYPE_IMAGE_JPEG);
        values.put(MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
        values.put(MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        return resolver.insert(getSystemUri(), values);
    }

    /**
     * Inserts a visible, non-pending JPEG row under Pictures with the given display name.
     */
    public static Uri insertNewUriInPic(Activity activity, String imageName) {
        ContentValues values = new ContentValues();
        values.put(MediaColumns.DISPLAY_NAME, imageName);
        values.put(MediaColumns.MIME_TYPE, MIME_TYPE_IMAGE_JPEG);
        values.put(MediaColumns.RELATIVE_PATH, PICTURES_PATH);
        values.put(MediaColumns.DATE_ADDED, System.currentTimeMillis());
        values.put(MediaColumns.IS_PENDING, 0);
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        return resolver.insert(getSystemUri(), values);
    }

    /**
     * True only for non-empty text that parses as a JSON object; a JSON array gives false.
     */
    public static boolean isJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            new JSONObject(content);
        } catch (JSONException e) {
            Logger2.e(TAG, "Fail isJson.");
            return false;
        }
        return true;
    }

    /**
     * False for null items, items already marked import-edit, and items without a current URI.
     * Finding a rectify tag marks the item import-edit as a side effect, so later calls return
     * false without reading the file.
     */
    public static boolean isNormalImage(Context context, MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }
        if (mediaItem.isImportEdit()) {
            return false;
        }
        Uri uri = mediaItem.getCurrentUri();
        if (uri == null) {
            return false;
        }
        if (getRectifyOffset(context, uri) != 0) {
            mediaItem.setImportEdit(true);
            return false;
        }
        return true;
    }

    /**
     * Reads the original URI's EXIF description; a missing or non-JSON value, or JSON without a
     * coordinate array, counts as an old document. Open or parse failures return false.
     */
    public static boolean isOldDoc(Context context, MediaItem item) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        boolean result = false;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(
                            item.getOriginUri(), "r");
            if (parcelFileDescriptor == null) {
                return false;
            }
            ExifInterface exif = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
            String docValue = exif.getAttribute(DOC_DEFINE);
            if (!isJson(docValue)) {
                result = true;
            } else {
                ExpandInfo expandInfoObject = new Gson().fromJson(docValue, ExpandInfo.class);
                if (expandInfoObject.getCoordarray() == null) {
                    result = true;
                }
            }
        } catch (IOException | JsonSyntaxException exception) {
            Logger2.e(TAG, "isOldDoc io error " + exception.getMessage());
        } finally {
            ExCommonUtil.close(parcelFileDescriptor);
        }
        Logger2.i(TAG, "isOldDoc is " + result);
        return result;
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes with a sample size
     * fitted to the expected size. The stream is opened twice because the first decode consumes
     * it, and the raw bounds are copied into newOptions when one is given.
     */
    @Nullable
    public static Bitmap loadUriBitmap(Context context, Uri uri, int expectWidth, int expectHeight,
            BitmapFactory.Options newOptions) {
        InputStream stream = null;
        InputStream decodeInputStream = null;
        try {
            stream = context.getApplicationContext().getContentResolver().openInputStream(uri);
            // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置解码格式
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 设置仅解码图片尺寸
            options.inJustDecodeBounds = true;
            // 第一次解码将inJustDecodeBounds设置为true，来获取图片的大小
            BitmapFactory.decodeStream(stream, null, options);
            if (newOptions != null) {
                newOptions.outWidth = options.outWidth;
                newOptions.outHeight = options.outHeight;
            }
            // 计算出取样率
            options.inSampleSize = BitmapUtils2.calculateInSampleSize(options, expectWidth, expectHeight);
            // 将inJustDecodeBounds设置为false，再次解析
            options.inJustDecodeBounds = false;
            options.inMutable = true;
            decodeInputStream = context.getApplicationContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(decodeInputStream, null, options);
        } catch (IOException e) {
            Logger2.e(TAG, "ioException = " + e.getMessage());
        } finally {
            ExCommonUtil.close(stream);
            ExCommonUtil.close(decodeInputStream);
        }
        return null;
    }

    /**
     * Uploads the paper file for cloud restoration and returns the result bitmap, or null on any
     * failure. curTime is the start time behind the reported duration, and failures are reported
     * only when the context is an Activity.
     */
    @Nullable
    public static Bitmap paperToCloud(Context context, long curTime, int filterType, int coordarrayLength,
            int warpType, File paperFile) {
        if (paperFile == null || !paperFile.exists()) {
            long endTime = System.currentTimeMillis();
            Logger2.e(TAG, "paperToCloud paperFile null or not exist");
            if (context instanceof Activity) {
                AutoRotator.reportCloudPaperRestorationResult((Activity) context,
                        endTime - curTime, filterType, coordarrayLength,
                        "bmp", warpType, "bmp", "img_error");
            }
            return null;
        }
        List<File> paperFileList = new ArrayList<>();
        paperFileList.add(paperFile);
        Optional<IntelligentAccessResponse> resp = PaperToCloud.pictureFileToCloud(context, "", paperFileList);
        // The upload file is deleted after the request whatever its outcome.
        boolean isDeleted = paperFile.delete();
        if (!isDeleted) {
            Logger2.e(TAG, "PaperToCloud file delete error!");
        }
        // An empty Optional reaches the result check as null.
        PaperToCloud.AccessResult resultCode = PaperToCloud.checkResponseResult(resp.orElse(null));
        long endTime = System.currentTimeMillis();

        Bitmap paperToCloudBitmap = null;
        if (resultCode != PaperToCloud.AccessResult.SUCCESS) {
            Logger2.e(TAG, "PaperToCloud cloud error：");
            if (context instanceof Activity) {
                AutoRotator.reportCloudPaperRestorationResult((Activity) context,
                        endTime - curTime, filterType, coordarrayLength,
                        "bmp", warpType, "bmp",
                        "data_error_" + resp.map(IntelligentAccessResponse::getDesc).orElse(""));
            }
        } else {
            paperToCloudBitmap = PaperToCloud.resultToBitmap(resp.orElse(null));
            if (paperToCloudBitmap != null) {
                Logger2.d(TAG, "PaperToCloud transfer file receive file size: " + paperToCloudBitmap.getWidth()
                        + " * " + paperToCloudBitmap.getHeight());
            } else {
                Logger2.d(TAG, "PaperToCloud transfer file erro");
            }
        }
        return paperToCloudBitmap;
    }

    /**
     * Only creates and fills temp files when either temp URI is missing; with both set nothing
     * happens, so files from an earlier call are reused until cleared.
     */
    public static void prepare(Context context, MediaItem item, String callingPackage) {
        if (item == null) {
            return;
        }
        if (item.getOriginFileUri() == null || item.getWarpFileUri() == null) {
            creatMediaItemTempFile(context, item, callingPackage);
            prepare(context, item, item.getOriginFileUri(), item.getWarpFileUri());
        }
    }

    /**
     * Largest _ID from the gallery URI: a descending id sort with limit "0,1" yields at most one
     * row, and 0 is returned for an empty table or a null cursor.
     */
    public static long queryMediaLibraryMaxId(Context context) {
        long maxId;
        Uri uri = getGalleryUri();
        String[] projection = {BaseColumns._ID};
        String limitUri = "0,1";
        uri = uri.buildUpon().appendQueryParameter("limit", limitUri).build();
        String sortOrder = BaseColumns._ID + " DESC";

        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, projection, null, null, sortOrder)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                maxId = cursor.getLong(columnIndex);
            } else {
                maxId = 0;
            }
        }
        return maxId;
    }

    /**
     * Must run off the main thread; on the main thread it logs and returns an empty list.
     */
    public static List<MediaItem> queryMediaStore(Context context, int start, int count, String callingPackage,
            boolean isDesc) {
        List<MediaItem> mediaItems = new ArrayList<>();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger2.e(TAG, "MediaStore cannot be performed on the main thread ");
            return mediaItems;
        }
        Uri uri = getSystemUri();
        String[] projection = PROJECTIONS;
        // Matches rows whose description contains the calling package and that this app owns.
        String selection = MediaStore.Images.Media.DESCRIPTION + " LIKE ?" + " AND " + "owner_package_name"
                + " = ?";
        String[] selectionArgs = {"%" + callingPackage + "%",
                context.getApplicationContext().getPackageName()};
        String sortOrder = MediaColumns.DATE_ADDED + (isDesc ? " DESC" : " ASC");
        // "start,count" limit, e.g. start 20 and count 10 gives "20,10", rows 21 to 30 in date
        // order; the same paging also goes into the query Bundle.
        String limitUri = start + "," + count;
        uri = uri.buildUpon().appendQueryParameter("limit", limitUri).build();

        Bundle queryArgs = GalleryDatabaseUtils.getQueryBundle(selection, selectionArgs, sortOrder, null, count, start);
        mediaItems = GalleryDatabaseUtils.queryMediaStore(context, uri, projection, queryArgs);
        return mediaItems;
    }

    /**
     * Same result as queryMediaLibraryMaxId but on the external images collection, with sort order
     * and limit passed as Bundle query arguments.
     */
    public static long queryMediaStoreMaxId(Context context) {
        long maxId;
        Uri uri = getSystemUri();
        String[] projection = {BaseColumns._ID};
        String limitUri = "0,1";
        uri = uri.buildUpon().appendQueryParameter("limit", limitUri).build();
        String sortOrder = BaseColumns._ID + " DESC";

        Bundle queryArgs = new Bundle();
        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, projection, queryArgs, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(BaseColumns._ID);
                maxId = cursor.getLong(columnIndex);
            } else {
                maxId = 0;
            }
        }
        return maxId;
    }

    /**
     * Defaults are eight zero coordinates and filter -1; they come back for null URIs, files
     * without a rectify tag, unreadable files and a non-JSON description.
     */
    public static ExpandInfo readExpandInfo(Context context, Uri uri) {
        float[] mCoordarray = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        Integer mFilterType = -1;

        ExpandInfo expandInfoObject = new ExpandInfo(mCoordarray, mFilterType);
        if (uri == null || getRectifyOffset(context, uri) == 0) {
            return expandInfoObject;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return expandInfoObject;
            }
            ExifInterface exif = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
            String docValue = exif.getAttribute(DOC_DEFINE);
            if (isJson(docValue)) {
                expandInfoObject = new Gson().fromJson(docValue, ExpandInfo.class);

                // Entries absent from the JSON can come back null, so they are replaced with the
                // defaults.
                if (expandInfoObject.getCoordarray() == null) {
                    expandInfoObject.setCoordarray(mCoordarray);
                }
                if (expandInfoObject.getFilterType() == null) {
                    expandInfoObject.setFilterType(mFilterType);
                }
                return expandInfoObject;
            }
        } catch (IOException e) {
            Logger2.e(TAG, "Fail readExpandInfo.");
        } finally {
            IoUtils.close(parcelFileDescriptor);
        }
        return expandInfoObject;
    }

    /**
     * 保存新纠偏图后，若原图为本地uri，则将当前uri指回原图
     *
     * @param preMediaItem preMediaItem
     */
    public static void resetFilePathAfterSaveNewFile(MediaItem preMediaItem) {
        Logger2.d(TAG, "resetFilePathAfterSaveNewFile");
        // Remote originals keep the current URI as it is.
        if (ExCommonUtil.isLocalUri(preMediaItem.getOriginUri())) {
            preMediaItem.setCurrentUri(preMediaItem.getOriginUri());
        }
    }

    /**
     * Merges expand info into the existing EXIF JSON, so keys updateDocExpand does not write
     * survive, then sets orientation, dimensions and timestamps and rewrites EXIF in place.
     */
    public static void saveExpandInfo(Context context, Uri dest, ExpandInfo expandInfo, int rotation, int width,
            int height) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(dest,
                    "rw");
            if (parcelFileDescriptor == null) {
                return;
            }
            ExifInterface exif = new ExifInterface(parcelFileDescriptor.getFileDescriptor());
            if (expandInfo != null) {
                JSONObject docObject;
                String exifJson = exif.getAttribute(DOC_DEFINE);
                if (isJson(exifJson)) {
                    docObject = new JSONObject(exifJson);
                } else {
                    docObject = new JSONObject();
                }
                updateDocExpand(docObject, expandInfo);
                exif.setAttribute(DOC_DEFINE, docObject.toString());
            }

            // Only multiples of 90 map to an orientation, e.g. 180 passes while 45 or -1 is
            // skipped.
            if (rotation % 90 == 0) {
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(
                    ImageUtils.rotate2Orientation(rotation)));
            }
            // A width or height of 0 or less, such as the -1 from saveToGallery, leaves that tag
            // untouched.
            if (width > 0) {
                exif.setAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION, String.valueOf(width));
            }
            if (height > 0) {
                exif.setAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION, String.valueOf(height));
            }
            long currentTimeMillis = System.currentTimeMillis();
            // TAG_DATETIME gets raw epoch milliseconds as text; DATETIME_ORIGINAL is set, through
            // ExCommonUtil.formatTimeA, only outside the China region.
            exif.setAttribute(ExifInterface.TAG_DATETIME, String.valueOf(currentTimeMillis));
            if (DeviceInfo.isNotChinaRegion()) {
                exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL,
                        ExCommonUtil.formatTimeA(currentTimeMillis));
            }

            exif.setAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, String.valueOf(currentTimeMillis));
            exif.saveAttributes();
        } catch (IOException | JSONException e) {
            Logger2.e(TAG, "saveCoordinate " + e.getMessage());
        } finally {
            IoUtils.close(parcelFileDescriptor);
        }
    }

    /**
     * 将原图数据追加写入MediaItem.getCurrentUri()指定的图片末尾并写入矫正标记，随后删除原图临时文件
     *
     * @param context        context
     * @param item           item
     * @param callingPackage callingPackage
     * @return boolean
     */
    public static boolean saveMediaItemFile(Context context, MediaItem item, String callingPackage) {
        // prepare makes sure both temp files exist and hold the split parts before the append.
        prepare(context, item, callingPackage);
        Uri warpUri = item.getWarpFileUri();
        Uri originUri = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream outStream = null;
        try {
            originUri = item.getOriginFileUri();
            // The offset stored on the item and written into the tag is the origin part's byte
            // length.
            int originlength = (int) ExCommonUtil.getFileLength(context.getApplicationContext(), originUri);
            item.setRectifyOffset(originlength);

            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int bytesRead;

            inputStream = new BufferedInputStream(
                    context.getApplicationContext().getContentResolver().openInputStream(originUri));
            // "wa" appends, so the current file keeps its displayed image and gains the origin
            // bytes and then the tag: [current image][origin bytes][20-byte tag].
            outStream = new BufferedOutputStream(
                    context.getApplicationContext().getContentResolver().openOutputStream(item.getCurrentUri(),
                            "wa"));

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, bytesRead);
            }
            // ISO-8859-1 writes each char as one byte, so the tag is exactly 20 bytes.
            outStream.write(getTag(originlength).getBytes(StandardCharsets.ISO_8859_1));

            outStream.flush();
            item.setDateModifiedInSec(System.currentTimeMillis() / 1000L);
            // Clearing the URIs makes the next prepare create new temp files.
            item.setOriginFileUri(null);
            item.setWarpFileUri(null);
            return true;
        } catch (IOException e) {
            Logger2.e(TAG, "saveMediaItemFile : ioException = " + e.getMessage());
        } finally {
            ExCommonUtil.close(inputStream);
            ExCommonUtil.close(outStream);
            // The temp files are deleted on both the success and the failure path.
            ExCommonUtil.deleteFile(originUri);
            ExCommonUtil.deleteFile(warpUri);
        }
        return false;
    }

    /**
     * 另存为处理
     *
     * @param previewActivity previewActivity
     * @param doFilterBitmap  doFilterBitmap
     * @param warpBitmap      warpBitmap
     * @param item            item
     * @param callingPackage  callingPackage
     * @param deleteTemp      deleteTemp
     */
    public static void saveNewRectifyFile(PreviewActivity previewActivity, Bitmap doFilterBitmap, Bitmap warpBitmap,
            MediaItem item, String callingPackage, boolean deleteTemp) {
        if (doFilterBitmap == null || warpBitmap == null || item == null) {
            return;
        }
        // The filtered bitmap goes to a new temp file whose EXIF holds expand info, rotation and
        // the warp bitmap size; the item then points at it before updateMediaItemFile, for edited
        // items, appends the origin and copies the result to its destination.
        Uri destUri = createTempUri(previewActivity, callingPackage);
        ImageUtils.saveBitmap(previewActivity, doFilterBitmap, destUri);
        saveExpandInfo(previewActivity, destUri, item.getExpandInfo(previewActivity),
                item.getRotation(previewActivity), warpBitmap.getWidth(), warpBitmap.getHeight());
        item.setCurrentUri(destUri);
        updateMediaItemFile(previewActivity, item, callingPackage, deleteTemp);
        // Afterwards a local original becomes the current URI again.
        resetFilePathAfterSaveNewFile(item);
    }

    /**
     * Writes the edited result to a fresh temp file with its expand info and makes it current.
     * Order matters: the first-edit URI is recorded, the previous temp file is deleted, and only
     * then is the current URI switched, so the new file is not the one deleted.
     */
    public static void saveTempEffectFile(Context context, Bitmap bitmap, Bitmap warpBitmap,
            ExpandInfo expandInfo, MediaItem item, String callingPackage) {
        Logger2.d(TAG, "saveTempEffectFile");
        if (bitmap == null || warpBitmap == null || expandInfo == null || item == null) {
            return;
        }
        Uri tempUri = createTempUri(context, callingPackage);
        // 临时文件用来保存编辑后的新图片（未保存到图库中）
        ImageUtils.saveBitmap(context, bitmap, tempUri);
        saveExpandInfo(context, tempUri, expandInfo, item.getRotation(context), warpBitmap.getWidth(),
                warpBitmap.getHeight());
        if (item.getOldCurrentUri() == null) {
            // 第一次编辑时，需要保存一下原始文件的uri，后期如果有修改，就可以删除临时文件
            item.setOldCurrentUri(item.getCurrentUri());
        }
        deleteTempFilePath(item);
        item.setCurrentUri(tempUri);
    }

    /**
     * 保存裁剪图和原图到相册指定图片
     *
     * @param context      应用上下文
     * @param destUri      被修改图片Uri
     * @param originBitmap 原图
     * @param warpBitmap   裁剪图
     * @param quad         裁剪边框点
     * @param filterType   滤镜类型值
     * @param rotation     图片旋转角度值
     * @param cameraMatrix 变换矩阵
     * @return 第二张图的数据长度，失败返回-1
     */
    public static int saveToGallery(Context context, Uri destUri, Bitmap originBitmap, Bitmap warpBitmap,
            float[] quad, int filterType, int rotation, float[] cameraMatrix) {
        // An invalid bitmap on either side returns -1 before anything is written.
        if (BitmapUtils2.isBitmapInvalid(originBitmap) || BitmapUtils2.isBitmapInvalid(warpBitmap)) {
            return -1;
        }
        String filePath;
        if (destUri.toString().endsWith("jpg")) {
            filePath = destUri.toString();
            filePath = filePath.substring(filePath.indexOf(":") + 1);
        } else {
            MediaItem item = GalleryDatabaseUtils.queryMediaStoreById(context, destUri);
            if (item == null) {
                return -1;
            }
            Uri originUri = item.getOriginUri();
            if (originUri == null) {
                return -1;
            }
            filePath = originUri.getPath();
        }
        int rectOffset;
        ParcelFileDescriptor parcelFileDescriptor = null;
        DataOutputStream stream = null;
        try {
            // "rwt" truncates so earlier content cannot trail after the new data.
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(destUri,
                    "rwt");
            if (parcelFileDescriptor == null) {
                return -1;
            }
            stream = new DataOutputStream(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            // The size counter after the first image marks where the second starts: e.g. 1,000,000
            // after the first and 1,400,000 after the second give a second-image length of
            // 400,000, which goes into the tag.
            rectOffset = stream.size();

            warpBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            rectOffset = stream.size() - rectOffset;
            stream.write(getTag(rectOffset).getBytes(StandardCharsets.ISO_8859_1));
            stream.flush();

            // 保存检测坐标和滤镜数据
            ExpandInfo info = new ExpandInfo(quad, filterType, cameraMatrix);
            // Width and height -1 keep saveExpandInfo from writing the dimension tags.
            saveExpandInfo(context, destUri, info, rotation, -1, -1);

            // 解开挂起状态
            ContentValues values = new ContentValues();
            // Clearing IS_PENDING makes a row inserted by insertNewUri visible.
            values.put(MediaColumns.IS_PENDING, 0);
            GalleryDatabaseUtils.update(context.getContentResolver(), destUri, values, null,
                    null);
            Logger2.i(TAG, "filePath = " + filePath);
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
            return rectOffset;
        } catch (IOException e) {
            Logger2.e(TAG, e.getMessage());
        } finally {
            ExCommonUtil.close(parcelFileDescriptor);
            ExCommonUtil.close(stream);
        }
        return -1;
    }

    /**
     * Scales so the longer side equals size, then rotates by angle degrees with filtering; e.g.
     * 4000x3000 to 2048 uses 0.512 and gives 2048x1536, and smaller images are scaled up.
     */
    @Nullable
    public static Bitmap scaleAndRotateBitmap(Bitmap bitmap, int size, int angle) {
        if (bitmap == null) {
            return null;
        }
        int picWidth = bitmap.getWidth();
        int picHeight = bitmap.getHeight();
        float scale = (float) size / (picWidth > picHeight ? picWidth : picHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, picWidth, picHeight, matrix, true);
    }

    /**
     * Detects the document quad into detectResult, eight floats that mapPoints reads as four x,y
     * pairs, warps the full-size image with it, and filters when filterType is above -1. Null
     * inputs or a failed warp return null.
     */
    @Nullable
    public static Bitmap scanAndWapBitmap(Context context, Bitmap originBitmap, float[] cameraMatrix,
            float[] detectResult, int filterType) {
        if (originBitmap == null || detectResult == null) {
            Logger2.e(TAG, "scanAndWapBitmap null params " + originBitmap + " - "
                    + Arrays.toString(detectResult));
            return null;
        }
        // Uses the first registered detect component, or a new DocScanDetectComp when none is
        // registered.
        IDocScanDetect detectComp = CompManager.getFirstComp(IDocScanDetect.class).orElse(new DocScanDetectComp());
        Bitmap detectBitmap = originBitmap;
        Matrix matrix = new Matrix();
        long startTime = System.currentTimeMillis();
        int originalWidth = originBitmap.getWidth();
        int originalHeight = originBitmap.getHeight();
        float mDetectScale = 1.0f;
        // Detection runs on a copy fitted inside 1440x1080; e.g. 4000x3000 uses min(0.36, 0.36) =
        // 0.36 and gives 1440x1080.
        if (originalWidth > MAX_IMG_WIDTH || originalHeight > MAX_IMG_HEIGHT) {
            mDetectScale = Math.min((float) MAX_IMG_WIDTH / originalWidth, (float) MAX_IMG_HEIGHT / originalHeight);
            matrix.postScale(mDetectScale, mDetectScale);
            detectBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(),
                    matrix, false);
        }
        Logger2.i(TAG, "scale " + mDetectScale + " and detectBitmap" + "Start time = "
                + (System.currentTimeMillis() - startTime));
        long docScanStartTime = System.currentTimeMillis();
        detectComp.docScan(context, detectBitmap, 0, 0, detectResult, new int[1]);
        Logger2.i(TAG, "scanAndWapBitmap docScan detectResult " + Arrays.toString(detectResult)
                + " -cost time " + (System.currentTimeMillis() - docScanStartTime));
        // Failed detections get default points for the full-size image, which need no rescaling;
        // otherwise the points are scaled back by the inverse, e.g. 1/0.36, to full-size
        // coordinates.
        if (DoScanUtils.isErrorDetections(detectResult)) {
            Utils.makeDefaultPoints(detectResult, originBitmap.getWidth(), originBitmap.getHeight());
        } else {
            matrix.reset();
            mDetectScale = 1.0F / mDetectScale;
            matrix.postScale(mDetectScale, mDetectScale);
            matrix.mapPoints(detectResult);
        }
        // The points are clamped to the original bitmap before warping.
        DoScanUtils.handlingOutBounds(originBitmap, detectResult);
        long docWarpStartTime = System.currentTimeMillis();
        Bitmap warpBitmap = detectComp.docWap(context, originBitmap, detectResult, true, 1.0F,
                1.0F, cameraMatrix);
        Logger2.i(TAG,
                "scanAndWapBitmap docWap value " + (warpBitmap == null) + " cost time " + (System.currentTimeMillis()
                        - docWarpStartTime));
        if (warpBitmap != null && filterType > -1) {
            long filterWapStartTime = System.currentTimeMillis();
            warpBitmap = detectComp.docFilter(context, warpBitmap, filterType);
            Logger2.i(TAG,
                    "scanAndWapBitmap docFilter value " + (warpBitmap == null) + " -filterType " + filterType
                            + " cost time " + (System.currentTimeMillis() - filterWapStartTime));
        }
        return warpBitmap;
    }

    @Nullable
    public static Bitmap scanMediaItem(Context context, MediaItem mediaItem, Bitmap originBitmap,
            String callingPackage, int filterType) {
        if (mediaItem == null) {
            return null;
        }
        Logger2.i(TAG, "scanMediaItem mediaItem " + ExCommonUtil.getFileNameFromUri(mediaItem.getCurrentUri()));
        if (originBitmap == null) {
            Uri originUri = mediaItem.getCurrentUri();
            originBitmap = ExCommonUtil.getBitmapByUri(context.getApplicationContext(), originUri);
        }
        if (originBitmap == null) {
            Logger2.e(TAG, "scanMediaItem null originBitmap");
            return null;
        }
        // Each scan starts from a fresh eight-float quad that scanAndWapBitmap fills.
        float[] detectResult = new float[8];
        Bitmap warpBitmap = scanAndWapBitmap(context, originBitmap, null, detectResult, filterType);
        if (warpBitmap != null) {
            Uri uri = createTempUri(context, callingPackage);
            // The warp image goes in first and the original second, so the tag offset covers the
            // original; the item then becomes current with no expand info and filter type -2.
            saveToGallery(context, uri, warpBitmap, originBitmap, detectResult, filterType,
                    mediaItem.getRotation(context),
                    null);
            mediaItem.setCurrentUri(uri);
            mediaItem.setExpandInfo(null);
            mediaItem.setFilterType(-2);
        } else {
            Logger2.e(TAG, "scanMediaItem null wapBitmap");
        }
        // The item is marked import-edit even when the warp failed.
        mediaItem.setImportEdit(true);
        return warpBitmap;
    }

    /**
     * Reads until the buffer is full or the stream ends; returns the bytes actually read, fewer
     * than the buffer length only at end of stream.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int count = in.read(buffer, total, buffer.length - total);
            if (count < 0) {
                break;
            }
            total += count;
        }
        return total;
    }

    /**
     * Checks only the first two bytes: FF D8 begins a JPEG and 89 50 begins a PNG. Arrays shorter
     * than 4 bytes are rejected.
     */
    private static boolean simplyCheckIsJpegOrPngImage(byte[] data) {
        if (data == null) {
            return false;
        }
        if (data.length < 4) {
            return false;
        }
        return (data[0] == (byte) 0xff && data[1] == (byte) 0xd8)
                || (data[0] == (byte) 0x89 && data[1] == (byte) 0x50);
    }

    /**
     * Coordinates are stored truncated to int, e.g. 123.7 becomes 123, while camera matrix values
     * stay float. Null parts are skipped, so existing keys in docObject stay.
     */
    private static void updateDocExpand(JSONObject docObject, ExpandInfo expandInfo) throws JSONException {
        if (docObject == null || expandInfo == null) {
            return;
        }
        if (expandInfo.getCoordarray() != null) {
            JSONArray coordObject = new JSONArray();
            for (float coord : expandInfo.getCoordarray()) {
                coordObject.put((int) coord);
            }
            docObject.put(EXPAND_KEY_COORDINATES, coordObject);
        }
        if (expandInfo.getFilterType() != null) {
            docObject.put(EXPAND_KEY_FILTERTYPE, expandInfo.getFilterType());
        }
        if (expandInfo.getCameraMatrix() != null) {
            JSONArray matrixObject = new JSONArray();
            for (float matrix : expandInfo.getCameraMatrix()) {
                matrixObject.put(matrix);
            }
            docObject.put(EXPAND_KEY_CAMERAMATRIX, matrixObject);
        }
    }

    /**
     * Unedited items need no write and succeed. For edited items the origin is first appended into
     * the current file, and a failure there returns false before any copy.
     */
    public static boolean updateMediaItemFile(Context context, MediaItem item, String callingPackage,
            boolean isNeedRename) {
        // 未经过本次后处理，只需返回true
        if (!item.isEdited()) {
            return true;
        }
        if (!saveMediaItemFile(context, item, callingPackage)) {
            return false;
        }
        Uri originUri = item.getOriginUri();
        Uri currentUri = item.getCurrentUri();

        // Rename mode copies over the original URI, deletes the temp file and rescans the original
        // path.
        if (isNeedRename) {
            copyFile(context, currentUri, originUri);
            // 复制完成后删除临时文件
            ExCommonUtil.deleteFile(currentUri);
            Logger2.d(TAG, "updateMediaItemFileByPath path");
            MediaScannerConnection.scanFile(context.getApplicationContext(),
                    new String[]{originUri.getPath()}, null, null);
        } else if (ExCommonUtil.isLocalUri(originUri)) {
            copyFile(context, currentUri, originUri);
            ExCommonUtil.deleteFile(currentUri);
            Logger2.d(TAG, "updateMediaItemFileByPath originUriIsLocalUri");
        } else if (ExCommonUtil.isRemoteUri(item.getNewRemoteUri())) {
            // For remote originals with a new remote URI, added items write to the original URI
            // and all others to the new remote URI.
            Uri remoteUri = item.isAdd() ? item.getOriginUri() : item.getNewRemoteUri();
            copyFile(context, currentUri, remoteUri);
            ExCommonUtil.deleteFile(currentUri);
            Logger2.d(TAG, "updateMediaItemFileByPath originUriIsremoteUri has RemoteUri");
        } else {
            // 非file内文件，不处理，不删除，避免删除原图
            Logger2.d(TAG, "updateMediaItemFileByPath originUriIsremoteUri not RemoteUri");
        }
        return true;
    }

    /**
     * Needs prepared temp files, i.e. a set origin temp URI, and returns false otherwise; isShare
     * is passed on as the rename flag.
     */
    public static boolean updateOriginFile(Context context, MediaItem mediaItem, String callingPackage,
            boolean isShare) {
        if (mediaItem == null || mediaItem.getOriginFileUri() == null) {
            Logger2.e(TAG, "updateOriginFile null param");
            return false;
        }
        boolean result = updateMediaItemFile(context, mediaItem, callingPackage, isShare);
        resetFilePathAfterSaveNewFile(mediaItem);
        Logger2.d(TAG, "updateOriginFile updateResult: " + result);
        return result;
    }

    /**
     * Compresses at quality 80 and lowers it by 10 while the output is 300 KB or more; e.g. 420 KB
     * at 80, 310 KB at 70 and 250 KB at 60 write the quality-60 bytes. If quality drops below 0,
     * compress throws IllegalArgumentException, which is logged and no file is written.
     */
    public static void writeBitmapToFile(File file, Bitmap picture) {
        try (ByteArrayOutputStream arrayStream = new ByteArrayOutputStream()) {
            int compressRate = DEFAULT_PAPER_QUALITY;
            picture.compress(Bitmap.CompressFormat.JPEG, compressRate, arrayStream);
            while (arrayStream.toByteArray().length / KB_BUFFER_SIZE >= MAX_BYTE_SIZE) {
                // clear the stream
                arrayStream.reset();
                compressRate = compressRate - STEP_COMPRESS;
                picture.compress(Bitmap.CompressFormat.JPEG, compressRate, arrayStream);
            }
            Logger2.i(TAG, "paper compress size: " + arrayStream.toByteArray().length / KB_BUFFER_SIZE + " rate: "
                + compressRate);
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                fileOutputStream.write(arrayStream.toByteArray());
                fileOutputStream.flush();
            }
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "IllegalArgumentException happened when compressImage.");
        } catch (IOException e) {
            Logger2.e(TAG, "IOException happened when compressImage.");
        }
    }

    /**
     * 将图片字节数组数据写入文件
     *
     * @param context   上下文
     * @param uri       文件路径
     * @param byteArray 数据
     * @return 大小
     */
    public static int writeToFile(Context context, Uri uri, byte[] byteArray) {
        int length = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        DataOutputStream stream = null;
        try {
            // "rwt" truncates; the returned length is the byte count written, 0 when opening fails
            // or a write error occurs.
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri,
                    "rwt");
            if (parcelFileDescriptor == null) {
                return 0;
            }
            stream = new DataOutputStream(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
            stream.write(byteArray, 0, byteArray.length);
            stream.flush();
            length = stream.size();
        } catch (IOException e) {
            Logger2.e(TAG, e.getMessage());
        } finally {
            try {
                // The descriptor is closed before the stream, and close errors are only logged.
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        return length;
    }

    /**
     * 将ocr提取结果写入到指定文件中
     *
     * @param context     上下文
     * @param session     session
     * @param uri         存放目标文件路径Uri
     * @param mediaItems  需要解析的MediaItem列表
     * @return 写入的条目数
     */
    public static int writeToFile(Context context, String session, Uri uri, List<MediaItem> mediaItems) {
        if (TextUtils.isEmpty(session) || uri == null || mediaItems == null) {
            return 0;
        }
        int totalSize = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream stream = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri,
                    "rwt");
            if (parcelFileDescriptor == null) {
                return 0;
            }
            stream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // One OCR result per item, each followed by the platform line separator, written as
            // UTF-8.
            for (MediaItem item : mediaItems) {
                String ocrResult = TextExtractionResultHelper.getInstance().getOcrResult(session, item)
                        + System.lineSeparator();
                stream.write(ocrResult.getBytes(StandardCharsets.UTF_8));
            }
            // Explicit closes inside the try let close errors reach the catch; the finally closes
            // again for early exits.
            stream.close();
            parcelFileDescriptor.close();
            // Returns the item count rather than the byte count, and 0 if any write fails.
            totalSize = mediaItems.size();
        } catch (IOException | SecurityException exception) {
            Logger2.e(TAG, exception.getMessage());
        } finally {
            IoUtils.close(parcelFileDescriptor);
            IoUtils.close(stream);
        }
        return totalSize;
    }

    /**
     * 将PdfDocument写入指定文件
     *
     * @param context     上下文
     * @param uri         文件路径
     * @param pdfDocument PdfDocument
     * @return 是否写入成功
     */
    public static boolean writeToFile(Context context, Uri uri, PdfDocument pdfDocument) {
        if (uri == null || pdfDocument == null) {
            return false;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        boolean saveResult = false;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri,
                    "rwt");
            if (parcelFileDescriptor == null) {
                return false;
            }
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            pdfDocument.writeTo(fileOutputStream);
            // saveResult is set as soon as writeTo returns, so a later close failure is only
            // logged.
            saveResult = true;
            fileOutputStream.close();
            parcelFileDescriptor.close();
        } catch (IOException | SecurityException exception) {
            Logger2.e(TAG, exception.getMessage());
        } finally {
            IoUtils.close(parcelFileDescriptor);
            IoUtils.close(fileOutputStream);
        }
        return saveResult;
    }

    /**
     * Writes the bitmap as JPEG and then clears IS_PENDING; a zero-length write returns false and
     * leaves the row pending.
     */
    public static boolean saveToGallery(Context context, Uri destUri, Bitmap bitmap) {
        // 将bitmap内容写入destUri
        int length = writeToUri(context, destUri, bitmap);
        if (length <= 0) {
            Logger2.e(TAG, "writeToFile failed");
            return false;
        }
        // 解开挂起状态
        ContentValues values = new ContentValues();
        values.put(MediaColumns.IS_PENDING, 0);
        GalleryDatabaseUtils.update(context.getContentResolver(), destUri, values, null, null);
        return true;
    }

    /**
     * JPEG quality 95 with "rwt" truncation; returns the bytes written, 0 on failure.
     */
    public static int writeToUri(Context context, Uri destUri, Bitmap bitmap) {
        int length = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        DataOutputStream stream = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(destUri,
                    "rwt");
            stream = null;
            if (parcelFileDescriptor == null) {
                return 0;
            }
            stream = new DataOutputStream(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
            stream.flush();
            length = stream.size();
        } catch (IOException e) {
            Logger2.e(TAG, e.getMessage());
        } finally {
            ExCommonUtil.close(parcelFileDescriptor);
            ExCommonUtil.close(stream);
        }
        return length;
    }

    /**
     * Writes content as UTF-8 and returns the byte count, 0 on failure.
     */
    public static int writeToFile(Context context, Uri destUri, String content) {
        int length = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        DataOutputStream stream = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(destUri,
                    "rwt");
            stream = null;
            if (parcelFileDescriptor == null) {
                return 0;
            }
            stream = new DataOutputStream(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
            stream.write(content.getBytes(StandardCharsets.UTF_8));
            stream.flush();
            length = stream.size();
        } catch (IOException e) {
            Logger2.e(TAG, e.getMessage());
        } finally {
            IoUtils.close(parcelFileDescriptor);
            IoUtils.close(stream);
        }
        return length;
    }

    /**
     * 数据初始化，生成origin和warp文件
     *
     * @param context         context
     * @param item            item
     * @param originFileUri   original
     * @param warpImageFileUri warp
     * @return boolean
     */
    private static boolean prepare(Context context, MediaItem item, Uri originFileUri, Uri warpImageFileUri) {
        if (item == null) {
            return false;
        }
        if (originFileUri == null || warpImageFileUri == null) {
            return false;
        }
        Uri currentUri = item.getCurrentUri();
        Logger2.d(TAG, "prepareByRemoteUri : currentUri = " + currentUri);
        // The offset is stored on the item before branching; it is 0 for files without a tag.
        int offset = getRectifyOffset(context, currentUri);
        Logger2.d(TAG, "prepareByRemoteUri : mRectifyOffset = " + offset);
        item.setRectifyOffset(offset);
        // Untagged file: the whole file is copied into both temp files, so origin and warp are
        // identical, and the offset becomes the full length; e.g. a 2,000,000-byte photo is
        // written twice with offset 2,000,000.
        if (offset <= 0) {
            Logger2.e(TAG, "get RectifyOffset fail file not a rectifyfile");

            InputStream in = null;
            try {
                int originlength = (int) ExCommonUtil.getFileLength(context.getApplicationContext(), currentUri);
                in = context.getApplicationContext().getContentResolver().openInputStream(currentUri);
                if (in != null) {
                    byte[] originBytes = new byte[originlength];
                    int ret = readFully(in, originBytes);
                    if (ret == originlength) {
                        writeToFile(context, originFileUri, originBytes);
                        writeToFile(context, warpImageFileUri, originBytes);
                        item.setRectifyOffset(originlength);
                        return true;
                    }
                }
            } catch (IOException e) {
                Logger2.e(TAG, "prepare() failed, reason: IOException.");
            } finally {
                ExCommonUtil.close(in);
            }
            // True is returned on every path past the argument checks, read failures included.
            return true;
        }
        return prepareRemoteUri(context, currentUri, offset, originFileUri, warpImageFileUri);
    }

    /**
     * Same as the one-argument insertNewUri but with a display name from formatUniqueName for the
     * calling package.
     */
    public static Uri insertNewUri(Context context, String callingPackage) {
        long dateTaken = System.currentTimeMillis();
        String imageName = MediaNameUtil.formatUniqueName(callingPackage, dateTaken);

        ContentValues values = new ContentValues();
        values.put(MediaColumns.DISPLAY_NAME, imageName);
        values.put(MediaColumns.MIME_TYPE, MIME_TYPE_IMAGE_JPEG);
        values.put(MediaColumns.RELATIVE_PATH, RELATIVE_PATH);
        values.put(MediaColumns.DATE_ADDED, dateTaken);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        return resolver.insert(getSystemUri(), values);
    }

    /**
     * 读取文件末尾的矫正标记，获取矫正偏移量
     *
     * @param context context
     * @param openUri openUri
     * @return 矫正图偏移量
     */
    public static int getRectifyOffset(Context context, Uri openUri) {
        if (openUri == null) {
            return 0;
        }
        // 本地文件按路径读取
        if (ExCommonUtil.isLocalUri(openUri)) {
            Logger2.d(TAG, "getRectifyOffset : uri.path = " + openUri.getPath());
            return getRectifyOffset(context, openUri.getPath());
        }
        // Remote URIs are read as a stream instead of by path.
        InputStream peekInStream = null;
        try {
            peekInStream = context.getApplicationContext().getContentResolver().openInputStream(openUri);
            if (peekInStream == null) {
                return 0;
            }
            byte[] tag = new byte[HW_RECTIFY_TAG_LEN];
            // The skip length is the resolver-reported file length minus 20; a short skip or short
            // read returns 0.
            long needSkipBytes = ExCommonUtil.getFileLength(context.getApplicationContext(), openUri)
                    - HW_RECTIFY_TAG_LEN;
            long skipped = peekInStream.skip(needSkipBytes);
            if (skipped != needSkipBytes) {
                return 0;
            }
            int readNumber = readFully(peekInStream, tag);
            if (readNumber != HW_RECTIFY_TAG_LEN) {
                return 0;
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (byte perByte : tag) {
                stringBuilder.append((char) perByte);
            }

            if (!stringBuilder.toString().startsWith(FILE_TYPE_DOC_RECTIFY)) {
                return 0;
            }

            String[] tokens = stringBuilder.toString().trim().split(TAG_DELIMITER);
            String offsetString = tokens[1];
            // Trimming removes any padding left around the digits before parsing.
            offsetString = offsetString.trim();
            Logger2.d(TAG, " end getRectifyOffset ");
            return Integer.parseInt(offsetString);
        } catch (IOException e) {
            Logger2.e(TAG, "getRectifyOffset : ioException = " + e.getMessage());
        } finally {
            ExCommonUtil.close(peekInStream);
        }
        return 0;
    }

    /**
     * 从矫正图中拆分数据，生成origin和warp文件
     *
     * @param context          context
     * @param uri              矫正图uri
     * @param offset           矫正偏移量
     * @param originFileUri    original
     * @param warpImageFileUri warp
     * @return boolean
     */
    private static boolean prepareRemoteUri(Context context, Uri uri, int offset, Uri originFileUri,
            Uri warpImageFileUri) {
        InputStream peekInStream = null;
        try {
            int originlength = (int) ExCommonUtil.getFileLength(context.getApplicationContext(), uri);
            peekInStream = context.getApplicationContext().getContentResolver().openInputStream(uri);
            if (peekInStream == null) {
                return true;
            }

            // The offset must leave room for the tag, e.g. a 1,420,020-byte file accepts offsets
            // up to 1,400,000; an out-of-range offset returns true with nothing written.
            if (offset <= 0 || (long) offset > (long) originlength - HW_RECTIFY_TAG_LEN) {
                Logger2.e(TAG, "prepareByRemoteUri : offset out of range");
                return true;
            }
            // Leading part length is the total minus the trailing image and the tag; with
            // 1,420,020 bytes and offset 400,000 that is 1,000,000 bytes.
            int warpLength = originlength - offset - HW_RECTIFY_TAG_LEN;
            byte[] warpBytes = new byte[offset];
            byte[] originBytes = new byte[warpLength];
            int retOrigin = readFully(peekInStream, originBytes);
            if (retOrigin != warpLength) {
                return true;
            }

            // Signature checks only log, and the data is written either way.
            boolean result = simplyCheckIsJpegOrPngImage(originBytes);
            if (!result) {
                Logger2.e(TAG, "simplyCheckIsJpegOrPngImage result false");
            }

            int retWarp = readFully(peekInStream, warpBytes);
            if (retWarp != offset) {
                return true;
            }

            result = simplyCheckIsJpegOrPngImage(warpBytes);
            if (!result) {
                Logger2.e(TAG, "simplyCheckIsJpegOrPngImage result false");
            }
            // The trailing offset bytes (the second image) go to the origin temp file and the
            // leading bytes (the displayed image) to the warp temp file, matching the layout
            // written by saveMediaItemFile and saveToGallery.
            writeToFile(context, originFileUri, warpBytes);
            writeToFile(context, warpImageFileUri, originBytes);
            return true;
        } catch (IOException e) {
            Logger2.e(TAG, "prepareByRemoteUri : ioException.A = " + e.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, "prepareByRemoteUri : exception.A = " + e.getMessage());
        } finally {
            ExCommonUtil.close(peekInStream);
        }
        return true;
    }
}
