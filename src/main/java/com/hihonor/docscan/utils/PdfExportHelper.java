/*
 * Exports a list of scanned images as a multi-page PDF to a user-chosen document Uri and tells the
 * user where the file was saved. exportPdf marks the target Uri in exportingMap, shows loading
 * through the shared callback, and then does the work on a pool thread. On that thread generatePdf
 * calls writeToPdfDocument, which decodes, rotates and scales one image per page, and then
 * DrStorage writes the document out. cancelExport removes the Uri from the map; the worker checks
 * isCancel after each image and before writing, and the final main-thread callback is skipped when
 * the Uri is gone. The openFilePicker methods ask the system for the target Uri first, and
 * exportSuccessTip turns that Uri into a folder path for a snackbar or toast.
 */
package com.hihonor.docscan.utils;

import SYLELIA.AppUtil2;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.utils.print.PrintUtils;
import com.hihonor.uikit.hnsnackbar.widget.HnSnackBar;

import geometry.BitmapUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PdfExportHelper
 */
public class PdfExportHelper {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PdfExportHelper");
    /**
     * Upper bound in pixels for the longer edge of each decoded image; loadConstrainedBitmap
     * halves its sample size until the edge fits.
     */
    private static final int MAX_PRINT_SIZE = 3500;

    /**
     * Every page is this many PDF points wide, and its height follows the image's aspect ratio.
     */
    private static final int PDF_PAGE_WIDTH = 595;

    private static final int KEEP_ORIGINAL_COLOR_SPACE = 101102;

    /**
     * Replaces the external storage root in the toast text when no file manager is available.
     */
    private static final String OPEN_PATH_NAME = "sdcard";

    /**
     * This and the following keys and class name form the intent extras that open the file manager
     * at the saved folder.
     */
    private static final String OPEN_KEY_FROM_VALUE = "isFromPathUnify";

    // key for go to filemanager
    private static final String OPEN_KEY_DEST_PATH = "destPath";

    private static final String OPEN_KEY_KEY_FROM = "key_from";

    private static final String OPEN_KEY_OPERATE_TYPE = "operateType";

    private static final String OPENED_FILE_MANAGER_NAME = "com.hihonor.honorcloud.filemanager.FileManager";

    /**
     * FIT takes the smaller axis scale so the whole image stays visible; FILL takes the larger so
     * the content rect is covered.
     */
    private static final int SCALE_MODE_FIT = 1;
    private static final int SCALE_MODE_FILL = 2;

    /**
     * Holds TRUE for each target Uri whose export is running. A missing key means the export was
     * cancelled or has finished. It is concurrent because the worker and main threads both read
     * it.
     */
    private Map<Uri, Boolean> exportingMap = new ConcurrentHashMap<>();

    /**
     * One callback shared by all exports: a later exportPdf replaces it for any export still
     * running, and releaseUri clears it only once no Uri is left.
     */
    private Optional<PdfLoadingCallback> optCallback = Optional.empty();

    public static void exportSuccessTip(BaseBarActivity baseBarActivity, Uri uri, boolean isExport) {
        if (baseBarActivity == null || baseBarActivity.isDestroyed() || baseBarActivity.isFinishing() || uri == null) {
            return;
        }
        if (ExCommonUtil.isLocalUri(uri)) {
            return;
        }
        // getDocumentId throws on Uris that are not document Uris; that case is logged and then
        // ends in the empty-id return below.
        String documentId = null;
        try {
            documentId = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "exportSuccessTip error " + e.getMessage());
        }

        if (TextUtils.isEmpty(documentId)) {
            Logger2.error(TAG, "exportSuccessTip documentId empty");
            return;
        }

        String path;
        // For example, "raw:/storage/emulated/0/Download/a.pdf" gives
        // "/storage/emulated/0/Download", the folder that holds the file.
        if (documentId.startsWith("raw:")) {
            String filePath = documentId.substring(4);
            path = filePath.substring(0, filePath.lastIndexOf(File.separator));
        } else if (documentId.startsWith("primary:")) {
            path = Environment.getExternalStorageDirectory() + File.separator;
            int index = documentId.lastIndexOf(File.separator);
            if (index != -1) {
                String filePath = documentId.substring(8);
                path = path + filePath.substring(0, filePath.lastIndexOf(File.separator));
            }
        } else {
            // Any other document id falls back to the public Downloads folder.
            path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS;
        }

        Logger2.error(TAG, "exportSuccessTip path " + path);

        // With the file manager enabled, a snackbar offers a button that opens that folder in it;
        // otherwise the path is only shown as text in a toast.
        if (AppUtil2.isPackageEnabled(baseBarActivity, "com.hihonor.filemanager")) {
            // install filemanager,  tip and go to filemanager.
            String successTip = isExport ? baseBarActivity.getString(R.string.scan_export_export_success)
                : baseBarActivity.getString(R.string.scan_export_save_success);
            // Effectively-final copy so the click lambda can capture the computed path.
            final String filePath = path;
            HnSnackBar.make(baseBarActivity.getWindow().getDecorView(), successTip, -1)
                .setFirstAction(baseBarActivity.getString(R.string.scan_export_to_filemgr), view -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClassName("com.hihonor.filemanager",
                        OPENED_FILE_MANAGER_NAME);
                    intent.putExtra(OPEN_KEY_OPERATE_TYPE, 2);
                    intent.putExtra(OPEN_KEY_KEY_FROM, OPEN_KEY_FROM_VALUE);
                    intent.putExtra(OPEN_KEY_DEST_PATH, filePath);
                    baseBarActivity.startActivity(intent);
                })
                .show();
        } else {
            // not install filemanager, only tip
            String tip = isExport
                ? String.format(baseBarActivity.getString(R.string.scan_export_export_success_tip),
                path.replace(Environment.getExternalStorageDirectory().getPath(), OPEN_PATH_NAME))
                : String.format(baseBarActivity.getString(R.string.scan_export_save_success_tip),
                    path.replace(Environment.getExternalStorageDirectory().getPath(), OPEN_PATH_NAME));
            ExHnToast.newInstance(baseBarActivity.getApplicationContext()).showTipWithFixedColor(tip);
        }
    }

    /**
     * generate pdf.
     *
     * @param context context
     * @param mediaItems media items
     * @param uri export target uri
     * @return boolean
     */
    private boolean generatePdf(Context context, List<MediaItem> mediaItems, Uri uri) {
        if (context == null || mediaItems == null || mediaItems.isEmpty() || uri == null) {
            return false;
        }
        // The document is closed in finally on every path, including cancel and the caught runtime
        // exceptions.
        final PdfDocument pdfDocument = new PdfDocument();
        try {
            long start = System.currentTimeMillis();
            writeToPdfDocument(context, uri, mediaItems, pdfDocument);
            // Cancellation can occur during the page loop; returning here skips writing to the
            // target Uri.
            if (isCancel(uri)) {
                return false;
            }
            long generatePdf = System.currentTimeMillis();
            Logger2.info(TAG, "generatePdf cost time:  " + (generatePdf - start));
            long writeStart = System.currentTimeMillis();
            // The boolean result comes only from this write; the return value of
            // writeToPdfDocument is not used.
            boolean ret = DrStorage.writeToFile(context, uri, pdfDocument);
            long write = System.currentTimeMillis();
            Logger2.info(TAG, "writeToFile cost time:  " + (write - writeStart));
            return ret;
        } catch (IllegalArgumentException | IllegalStateException e) {
            Logger2.error(TAG, "Unknow error !!! ");
        } finally {
            try {
                pdfDocument.close();
            } catch (IllegalArgumentException | IllegalStateException e) {
                Logger2.error(TAG, "close document filed !!! ");
            }
        }
        return false;
    }

    private Matrix getMatrix(int printWidth, int printHeight, RectF contentRect, int scaleMode) {
        Matrix matrix = new Matrix();
        // Computes a uniform scale and centres the result. For example, a 2000x1500 image on a
        // 595x446 rect: FIT takes min(0.2975, 0.2973) = 0.2973, which leaves about 0.13 points of
        // margin on each side horizontally and none vertically.
        float scale = contentRect.width() / printWidth;
        if (scaleMode == SCALE_MODE_FILL) {
            scale = Math.max(scale, contentRect.height() / printHeight);
        } else {
            scale = Math.min(scale, contentRect.height() / printHeight);
        }

        matrix.postScale(scale, scale);
        // The offsets split the leftover space equally so the image sits centred in the rect.
        matrix.postTranslate((contentRect.width() - printWidth * scale) / 2,
            (contentRect.height() - printHeight * scale) / 2);
        return matrix;
    }

    private boolean isCancel(Uri uri) {
        Boolean exporting = exportingMap.get(uri);
        // A null value counts as cancelled, so a Uri that releaseUri or cancelExport has removed
        // reads as cancelled.
        return exporting == null || !exporting;
    }

    /**
     * loadBitmap.
     *
     * @param context context
     * @param uri media uri
     * @param options BitmapFactory Options
     * @return Optional
     * @throws FileNotFoundException file not found exception
     */
    private Optional<Bitmap> loadBitmap(Context context, Uri uri, BitmapFactory.Options options)
        throws FileNotFoundException {
        if (uri == null || context == null) {
            throw new IllegalArgumentException("bad argument to loadBitmap");
        }
        Bitmap bitmap;
        InputStream inputStream = null;
        try {
            // openInputStream throws FileNotFoundException when the Uri cannot be opened, and this
            // method passes it on to its caller.
            inputStream = context.getContentResolver().openInputStream(uri);
            // When only bounds are decoded, the decoder writes the real image size into outWidth
            // and outHeight, and loadConstrainedBitmap reads those values.
            options.outHeight = KEEP_ORIGINAL_COLOR_SPACE;
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "close fail. " + e.getMessage());
                }
            }
        }
        // A bounds-only decode returns no bitmap, so that call yields an empty Optional that
        // callers ignore.
        return Optional.ofNullable(bitmap);
    }

    /**
     * loadConstrainedBitmap.
     *
     * @param context context
     * @param uri media uri
     * @param maxSize Bitmap MaxSize
     * @return Optional
     * @throws FileNotFoundException file not found exception
     */
    private Optional<Bitmap> loadConstrainedBitmap(Context context, Uri uri, int maxSize) throws FileNotFoundException {
        if (maxSize <= 0 || uri == null || context == null) {
            return Optional.ofNullable(null);
        }
        // try decode bounds
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image dimensions, so the full image is not decoded just to
        // choose a sample size.
        options.inJustDecodeBounds = true;
        loadBitmap(context, uri, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            // decode error, likely generate bitmap fail.
            return Optional.ofNullable(null);
        }
        // Doubles the sample size until the longest edge fits. For example, 8000x6000 with maxSize
        // 3500 goes 8000, 4000, 2000, so the sample is 4 and the decode is about 2000x1500.
        int initialSize = Math.max(width, height);
        int bitmapSampleSize = 1;
        while (initialSize > maxSize) {
            initialSize >>>= 1;
            bitmapSampleSize <<= 1;
        }
        // Rejects extreme aspect ratios whose short edge would round to zero. For example, 10000x1
        // gets sample 4, and 1/4 = 0 returns empty.
        boolean invalidSampleSize = Math.min(width, height) / bitmapSampleSize <= 0;
        if (bitmapSampleSize > 0 && !invalidSampleSize) {
            // do decode
            options = new BitmapFactory.Options();
            // Second pass decodes for real into sRGB as a mutable bitmap, using a fresh Options so
            // no bounds-only state carries over.
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            options.inMutable = true;
            options.inSampleSize = bitmapSampleSize;
            return loadBitmap(context, uri, options);
        }
        return Optional.empty();
    }

    /**
     * releaseUri.
     *
     * @param uri export target uri
     */
    private void releaseUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // Removing the key makes isCancel true for this Uri, both in the worker and in the pending
        // main-thread callback.
        exportingMap.remove(uri);
        if (exportingMap.isEmpty()) {
            // pdf loading complete, clear callback
            setLoadingCallback(null);
        }
    }

    /**
     * writeToPdfDocument.
     *
     * @param context context
     * @param uri media uri
     * @param mediaItems media list
     * @param pdfDocument PdfDocument
     * @return boolean
     */
    private boolean writeToPdfDocument(
        Context context, Uri uri, List<MediaItem> mediaItems, PdfDocument pdfDocument) {
        if (context == null || mediaItems == null || mediaItems.isEmpty() || pdfDocument == null) {
            return false;
        }
        int size = mediaItems.size();
        // Each item becomes one page, and an item that fails to load is skipped without a page.
        // Page numbers use i + 1, so they follow the list index even after a skip.
        for (int i = 0; i < size; i++) {
            Optional<Bitmap> bitmap = Optional.empty();
            MediaItem mediaItem = mediaItems.get(i);
            try {
                bitmap = loadConstrainedBitmap(context, mediaItem.getCurrentUri(), MAX_PRINT_SIZE);
            } catch (FileNotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, " FileNotFoundException = %s", e.getMessage()));
            }
            // Checked after each decode, which is the slow step, so a cancel stops the loop within
            // one image.
            if (isCancel(uri)) {
                return false;
            }
            Bitmap currentBitmap = null;
            if (bitmap.isPresent()) {
                currentBitmap = bitmap.get();
            }
            if (currentBitmap == null) {
                continue;
            }
            float ratio = (float) currentBitmap.getHeight() / currentBitmap.getWidth();
            // Page height follows the unrotated bitmap's ratio. For example, 2000x1500 gives 0.75
            // * 595 = 446 points; after a 90-degree rotation the image is fitted into that page
            // with blank margins left and right.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(PDF_PAGE_WIDTH, (int) (ratio * PDF_PAGE_WIDTH),
                i + 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Bitmap rotatedBitmap =
                BitmapUtils2.rotateBitmap(currentBitmap, mediaItem.getRotation(context), true);
            RectF contentRect = new RectF(pageInfo.getContentRect());
            Matrix matrix = getMatrix(rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), contentRect, SCALE_MODE_FIT);
            if (page.getCanvas() != null) {
                page.getCanvas().drawBitmap(rotatedBitmap, matrix, null);
            }
            // Recycled right after drawing, so each page's pixels are released before the next
            // item is decoded.
            rotatedBitmap.recycle();
            pdfDocument.finishPage(page);
        }
        return true;
    }

    /**
     * cancel export.
     *
     * @param context context
     * @param uri media uri
     */
    public void cancelExport(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        // The target document is passed to DrStorage.deleteUri before the Uri is released, so that
        // removing the key makes the worker and the main-thread callback treat the export as
        // cancelled.
        DrStorage.deleteUri(context, uri);
        releaseUri(uri);
    }

    /**
     * do export pdf.
     *
     * @param context context
     * @param mediaItems media list
     * @param uri media uri
     * @param callback PdfLoadingCallback
     */
    public void exportPdf(Context context, List<MediaItem> mediaItems, Uri uri, PdfLoadingCallback callback) {
        if (context == null || mediaItems == null || mediaItems.isEmpty() || uri == null) {
            return;
        }
        // The callback is stored and the Uri marked before the task is queued, so isCancel is
        // false when the worker starts.
        setLoadingCallback(callback);
        exportingMap.put(uri, Boolean.TRUE);
        optCallback.ifPresent(PdfLoadingCallback::showLoading);
        ThreadPoolExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Lets the callback inspect or adjust each item on the worker thread before any
                // image is decoded.
                optCallback.ifPresent(callback -> {
                    for (int i = 0; i < mediaItems.size(); i++) {
                        MediaItem mediaItem = mediaItems.get(i);
                        callback.checkNeedRecifyItem(mediaItem);
                    }
                });
                boolean ret = generatePdf(context, mediaItems, uri);
                Logger2.info(TAG, "exportIsCanceled: " + isCancel(uri));
                // The result is delivered on the main thread. A cancel that happened meanwhile is
                // detected here, and the callback is then skipped.
                HandlerThreadUtil.runOnMainThread(() -> {
                    // cancel export, ignore call back
                    if (isCancel(uri)) {
                        return;
                    }
                    optCallback.ifPresent(callback -> {
                        // Loading is dismissed even when generation failed; loadingFinish runs
                        // only on success.
                        callback.cancelLoading();
                        if (ret) {
                            callback.loadingFinish(uri);
                        }
                    });
                    // Released only after the callbacks, and when this was the last export it also
                    // clears the shared callback.
                    releaseUri(uri);
                });
            }
        });
    }

    /**
     * check if is exporting pdf.
     *
     * @return boolean
     */
    public boolean isExporting() {
        // Only TRUE is ever stored, so this is true exactly while at least one export Uri is still
        // in the map.
        return exportingMap.containsValue(Boolean.TRUE);
    }

    /**
     * open file picker with filename.
     *
     * @param activity activity
     * @param filename file name
     * @param intentCode int code
     */
    public void openFilePickerWithFileName(Activity activity, String filename, int intentCode) {
        if (activity == null) {
            return;
        }
        // ACTION_CREATE_DOCUMENT lets the user pick where a new PDF is created; the chosen Uri
        // comes back in the activity result under intentCode, and that Uri is what exportPdf
        // expects.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, filename + ".pdf");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, activity.getPackageName());
        DrStorage.appendOpenUriIfNeeded(activity, intent);
        try {
            activity.startActivityForResult(intent, intentCode);
        } catch (ActivityNotFoundException e) {
            // Without a matching document picker the request is only logged, so the caller
            // receives no result.
            Logger2.info(TAG, "savePDF not found activity");
        }
    }

    /**
     * open file picker with filename.
     *
     * @param activity activity
     * @param firstLine string
     * @param intentCode int code
     */
    public void openFilePickerWithFirstLine(Activity activity, String firstLine, int intentCode) {
        if (activity == null) {
            return;
        }
        // The file name comes from the given first line through PrintUtils.getJobName.
        String fileName = PrintUtils.getJobName(firstLine);
        openFilePickerWithFileName(activity, fileName, intentCode);
    }

    public void setLoadingCallback(PdfLoadingCallback callback) {
        // Passing null clears the callback, which is how releaseUri detaches it.
        optCallback = Optional.ofNullable(callback);
    }

    /**
     * PdfLoadingCallback
     */
    public interface PdfLoadingCallback {
        /**
         * show loading
         */
        void showLoading();

        /**
         * loading cancel
         */
        void cancelLoading();

        /**
         * loading finish
         *
         * @param uri exported pdf uri
         */
        void loadingFinish(Uri uri);

        /**
         * check need rectify item
         *
         * @param mediaItem media item
         */
        default void checkNeedRecifyItem(MediaItem mediaItem) {
        }
    }
}
