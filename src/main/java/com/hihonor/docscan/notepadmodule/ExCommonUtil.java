/*
 * Static helpers for the scan side's exchange with a notepad provider and a cross-device share
 * provider, plus URI, file, bitmap, time and keyboard utilities. Provider requests go through
 * ContentResolver.call with authorities and method names from ExConstant. Granted-URI replies
 * become Uri lists through parseUriFromNotepad, and text-extraction replies give a target URI that
 * DrStorage.writeToFile fills. Content-scheme URIs count as remote and are read through file
 * descriptors, while other URIs are treated as plain file paths. Streams and descriptors opened
 * here are released through close in finally blocks.
 */
package com.hihonor.docscan.notepadmodule;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ImageUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class ExCommonUtil {

    private static final String TAG = LogTagBuilder.build("ScanApp_DocScan_", "ExCommonUtil");

    /**
     * Closes quietly: null is ignored and an IOException is only logged, so callers can use it in
     * finally blocks without their own try/catch.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ioException) {
            Logger2.error(TAG, "close : ioException = " + ioException.getMessage());
        }
    }

    /**
     * Deletes only file-path URIs; content-scheme URIs and URIs without a path return false
     * without touching anything, since their path is not a filesystem location.
     */
    public static boolean deleteFile(Uri uri) {
        if (uri == null || isRemoteUri(uri)) {
            return false;
        }
        String strFilePath = uri.getPath();

        if (TextUtils.isEmpty(strFilePath)) {
            return false;
        }

        File file = new File(strFilePath);
        return file.delete();
    }

    /**
     * Must be called on the main looper, otherwise it logs and drops the runnable; a null
     * activity, window or runnable is also dropped with a log.
     */
    public static void executeInUIThreadWithHideSoftInput(Activity activity, Runnable runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger2.error(TAG, "eriutwhsi error is thread not ui");
            return;
        }
        if (activity == null || activity.getWindow() == null) {
            Logger2.error(TAG, "eriutwhsi error is parama is null");
            return;
        }
        if (runnable == null) {
            Logger2.error(TAG, "eriutwhsi error is paramb is null");
            return;
        }
        // 软键盘收起时延时执行
        int nDelayMillis = 0;
        // Example: keyboard visible, so hideSoftInput returns true and nDelayMillis becomes 100,
        // and the runnable is posted to the main handler; keyboard hidden gives 0 and the runnable
        // runs synchronously before this method returns.
        if (hideSoftInput(activity, activity.getWindow().getDecorView())) {
            nDelayMillis = 100;
        }
        if (nDelayMillis == 0) {
            runnable.run();
        } else {
            HandlerThreadUtil.getMainHandler().postDelayed(runnable, nDelayMillis);
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call, in the default locale and time zone; a null
     * pattern yields "", while an invalid pattern makes the constructor throw
     * IllegalArgumentException, which is not caught here.
     */
    public static String formatTime(String pattern, long timeMillis) {
        if (pattern == null) {
            Logger2.error(TAG, "ecu ft terminate a.");
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        date.setTime(timeMillis);
        return simpleDateFormat.format(date);
    }

    /**
     * The fixed pattern separates the date fields with colons, the same separator as the time
     * part.
     */
    public static String formatTimeA(long timeMillis) {
        return formatTime("yyyy:MM:dd HH:mm:ss", timeMillis);
    }


    /**
     * Decodes the whole stream at full size; returns null when either argument is null, the stream
     * cannot be opened, access is denied or decoding fails.
     */
    @Nullable
    public static Bitmap getBitmapByUri(Context context, Uri uri) {
        InputStream inputStream = null;
        Bitmap currentBitmap = null;
        if (uri != null && context != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                currentBitmap = BitmapFactory.decodeStream(inputStream);
                Logger2.info(TAG, "sCMI : currentBitmap = " + currentBitmap);
            } catch (IOException ioException) {
                Logger2.error(TAG, "sCMI : ioException = " + ioException.getMessage());
            } catch (SecurityException securityException) {
                Logger2.error(TAG, "sCMI : securityException = " + securityException.getMessage());
            } finally {
                close(inputStream);
            }
        }
        // A result in another config, such as RGB_565, is replaced with a mutable ARGB_8888 copy
        // and the original is recycled, so callers get a mutable ARGB_8888 bitmap.
        if (currentBitmap != null && currentBitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap convertBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            currentBitmap.recycle();
            currentBitmap = convertBitmap;
        }
        return currentBitmap;
    }

    /**
     * Returns a pixel size, since getDimensionPixelSize converts the dimension to whole pixels;
     * gives 0 for a null context or an unknown resource id.
     */
    public static int getDpValueFromRes(Context context, int id) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        try {
            result = context.getResources().getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            Logger2.error(TAG, "dpvalue not found exception");
        }
        return result;
    }

    /**
     * The size comes from stat on the opened descriptor; getStatSize reports -1 when the
     * descriptor is not a regular file, and 0 is returned when the URI cannot be opened.
     */
    public static long getFileLength(Context context, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                return parcelFileDescriptor.getStatSize();
            }
        } catch (FileNotFoundException fileNotFoundException) {
            Logger2.error(TAG, "getFileLengthByUri : fileNotFoundException = " + fileNotFoundException.getMessage());
        } finally {
            close(parcelFileDescriptor);
        }
        return 0L;
    }

    /**
     * Returns the text after the last slash: "a/b/c.jpg" gives "c.jpg", "c.jpg" with no slash is
     * returned unchanged, "a/b/" gives "", and null or empty gives "".
     */
    public static String getFileNameFromFilePath(String strFilePath) {
        if (TextUtils.isEmpty(strFilePath)) {
            return "";
        }
        if (!strFilePath.contains("/")) {
            return strFilePath;
        }
        return strFilePath.substring(strFilePath.lastIndexOf("/") + 1);
    }

    public static String getFileNameFromUri(Uri uri) {
        if (uri == null) {
            return "";
        }
        return getFileNameFromFilePath(uri.toString());
    }

    /**
     * Asks the cross-device share provider for nNumber granted URIs tied to taskId; the reply
     * Bundle has the same layout as the notepad reply, so parseUriFromNotepad decodes both.
     */
    public static List<Uri> getGrantedUriFromCrossDeviceShare(Context context, int nNumber,
                                                              String taskId) {
        Bundle arg = new Bundle();
        arg.putInt("count", nNumber);
        arg.putString("taskId", taskId);
        Bundle result = context.getApplicationContext()
                .getContentResolver()
                .call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_CROSS_DEVICE_SHARE,
                        ExConstant.METHOD_GET_GRANTED_URI, ExConstant.ARG_GET_GRANTED_URI, arg);
        return parseUriFromNotepad(result);
    }

    /**
     * Sends the same request to the notepad provider with only the count; the overload at the end
     * of the class adds a watermark flag.
     */
    public static List<Uri> getGrantedUriFromNotepad(Context context, int nNumber) {
        Bundle arg = new Bundle();
        arg.putInt("count", nNumber);
        Bundle result = context.getApplicationContext()
                .getContentResolver()
                .call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_NOTEPAD,
                        ExConstant.METHOD_GET_GRANTED_URI, ExConstant.ARG_GET_GRANTED_URI, arg);
        return parseUriFromNotepad(result);
    }

    /**
     * Like deleteFile, this handles only file-path URIs; it returns 0 for content URIs, empty
     * paths and missing files.
     */
    public static long getLastModifiedByUri(Uri uri) {
        if (uri == null || isRemoteUri(uri)) {
            return 0L;
        }
        String strFilePath = uri.getPath();
        if (TextUtils.isEmpty(strFilePath)) {
            return 0L;
        }
        File file = new File(strFilePath);
        if (!file.exists()) {
            return 0L;
        }
        return file.lastModified();
    }


    /**
     * The result pair is (bar shown, height in pixels); each failure step collapses to (false, 0),
     * so the first value is true only together with a nonzero height.
     */
    public static Pair<Boolean, Integer> getNavigationBarHeight(Context context) {
        if (context == null) {
            return new Pair(false, 0);
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework resource does not exist, which is checked
        // before the boolean is read.
        int nId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (nId == 0) {
            Logger2.info(TAG, "gNBH : process terminate 1");
            return new Pair(false, 0);
        }
        boolean result = resources.getBoolean(nId);
        if (!result) {
            Logger2.info(TAG, "gNBH : process terminate 2");
            return new Pair(false, 0);
        }
        int nHeight = 0;
        try {
            // If the dimen is missing, getIdentifier gives 0 and getDimensionPixelSize(0) throws
            // NotFoundException; that is caught here, so the height stays 0 and the next check
            // returns (false, 0).
            nHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        } catch (Resources.NotFoundException exception) {
            Logger2.error(TAG, "gNBH : exception = " + exception.getMessage());
        }
        if (nHeight == 0) {
            Logger2.info(TAG, "gNBH : process terminate 3");
            return new Pair(false, 0);
        }
        return new Pair(true, nHeight);
    }

    /**
     * Reads the EXIF orientation tag through a file descriptor, so content URIs work as well as
     * files; the rotation stays 0 when the descriptor cannot be opened, EXIF reading fails or the
     * tag is not a number.
     */
    public static int getRotationByUri(Context context, Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        int nRotate = 0;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescripter = parcelFileDescriptor.getFileDescriptor();
                ExifInterface exifInterface = new ExifInterface(fileDescripter);
                int nOrientation = 0;
                String strOrientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
                Logger2.info(TAG, "getRotationByRemoteUri : strOrientation = " + strOrientation);
                // A missing tag is parsed as 0 before it is mapped to a rotation.
                nOrientation = Integer.parseInt(strOrientation == null ? "0" : strOrientation);
                nRotate = ImageUtils.orientation2Rotate(nOrientation);
            }
        } catch (IOException ioException) {
            Logger2.error(TAG, "getRotationByRemoteUri : ioException = " + ioException.getMessage());
        } catch (NumberFormatException numberFormatException) {
            Logger2.error(TAG, "getRotationByRemoteUri : numberFormatException = " + numberFormatException.getMessage());
        } finally {
            close(parcelFileDescriptor);
        }
        return nRotate;
    }

    /**
     * Returns true only when the IME is visible and a hide request is sent;
     * executeInUIThreadWithHideSoftInput uses this to choose its delay.
     * WindowManager.getCurrentWindowMetrics and WindowInsets.Type exist only from API level 30.
     */
    public static boolean hideSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            Logger2.error(TAG, "hsi error parama is null");
            return false;
        }
        Object objWm = activity.getSystemService(Context.WINDOW_SERVICE);
        if (!(objWm instanceof WindowManager)) {
            return false;
        }
        WindowInsets windowInsets = ((WindowManager) objWm).getCurrentWindowMetrics().getWindowInsets();
        if (!windowInsets.isVisible(WindowInsets.Type.ime())) {
            return false;
        }
        Object objIm = activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (objIm instanceof InputMethodManager) {
            InputMethodManager inputMethodManager = (InputMethodManager) objIm;
            IBinder windowToken = view.getWindowToken();
            // Hides by the given view's window token; flag 0 adds no extra hide conditions.
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            return true;
        }
        return false;
    }

    /**
     * A URI counts as existing only when it opens and its stat size is above 0, so empty files,
     * non-file descriptors (size -1) and open failures all give false.
     */
    public static boolean isFileExists(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        long nFileLength = 0L;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return false;
            }
            nFileLength = parcelFileDescriptor.getStatSize();
        } catch (IOException ioException) {
            Logger2.error(TAG, "isFileExistsByRemoteUri : ioException = " + ioException.getMessage());
        } finally {
            close(parcelFileDescriptor);
        }
        return nFileLength > 0;
    }

    /**
     * Null is neither local nor remote, because both checks return false for it, so this is not a
     * plain negation of isRemoteUri.
     */
    public static boolean isLocalUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return !isRemoteUri(uri);
    }

    /**
     * Remote here means the content scheme; file, http and scheme-less URIs all count as local.
     */
    public static boolean isRemoteUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_CONTENT)) {
            return true;
        }
        return false;
    }

    /**
     * Null on either side gives false, even when both are null.
     */
    public static boolean isSameUri(Uri uri1, Uri uri2) {
        if (uri1 == null || uri2 == null) {
            return false;
        }
        return uri1.equals(uri2);
    }

    /**
     * 读取Bundle中的值，生成uri
     *
     * @param result 整体数据
     * @return 所有可访问的uri
     */
    public static List<Uri> parseUriFromNotepad(Bundle result) {
        // Expects three strings under KEY_URI_PREFIX, KEY_URI_FILE_NAME_S and KEY_SPLIT_SYMBOL;
        // any missing or empty value gives an empty immutable list.
        if (result == null) {
            return Collections.emptyList();
        }
        String uriPrefix = result.getString(ExConstant.KEY_URI_PREFIX);
        String uriFileNames = result.getString(ExConstant.KEY_URI_FILE_NAME_S);
        String splitSymbol = result.getString(ExConstant.KEY_SPLIT_SYMBOL);
        if (TextUtils.isEmpty(uriPrefix)
                || TextUtils.isEmpty(uriFileNames)
                || TextUtils.isEmpty(splitSymbol)) {
            Logger2.info(TAG, "values is null");
            return Collections.emptyList();
        }
        String[] uriFileNameList = uriFileNames.split(splitSymbol);
        return Arrays.stream(uriFileNameList)
                .map(uriFileName -> Uri.parse(uriPrefix + uriFileName))
                .collect(Collectors.toList());
    }


    /**
     * Rotates with a matrix through createBitmap over the full bitmap, so width and height swap
     * for 90 or 270 degrees; null input gives null.
     */
    @Nullable
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees, boolean recycleSource) {
        if (bitmap == null) {
            return null;
        }
        int nWidth = bitmap.getWidth();
        int nHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, 0, 0, nWidth, nHeight, matrix, false);
        // createBitmap can return the source object itself when nothing changes, for example 0
        // degrees on an immutable bitmap; recycling it would then destroy the result, so this
        // returns before the recycle step.
        if (resultBitmap.equals(bitmap)) {
            return resultBitmap;
        }
        if (recycleSource) {
            bitmap.recycle();
        }
        return resultBitmap;
    }

    /**
     * Asks the cross-device provider, keyed by taskId, for a target URI string under
     * KEY_DOC_RESULT, writes content there and returns that string; a null reply or a missing key
     * returns "" and nothing is written.
     */
    public static String writeResultContentToCrossDeviceShare(Context context, String content,
                                                              String taskId) {
        Bundle arg = new Bundle();
        arg.putString("taskId", taskId);
        Bundle result = context.getApplicationContext()
                .getContentResolver()
                .call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_CROSS_DEVICE_SHARE,
                        ExConstant.METHOD_TEXT_EXTRACTION_URI,
                        ExConstant.ARG_TEXT_EXTRACTION_URI,
                        arg);
        String uriString = Optional.ofNullable(result)
                .map(e -> result.getString(ExConstant.KEY_DOC_RESULT))
                .orElse("");
        if (!TextUtils.isEmpty(uriString)) {
            DrStorage.writeToFile(context, Uri.parse(uriString), content);
        } else {
            Logger2.error(TAG, "writeResultContentToNotepad empty uri");
        }
        return uriString;
    }

    /**
     * Follows the same flow against the notepad provider, with an empty argument Bundle.
     */
    public static String writeResultContentToNotepad(Context context, String content) {
        Bundle result = context.getApplicationContext()
                .getContentResolver()
                .call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_NOTEPAD, ExConstant.METHOD_TEXT_EXTRACTION_URI,
                        ExConstant.ARG_TEXT_EXTRACTION_URI, new Bundle());
        String uriString = Optional.ofNullable(result)
                .map(e -> result.getString(ExConstant.KEY_DOC_RESULT))
                .orElse("");
        if (!TextUtils.isEmpty(uriString)) {
            DrStorage.writeToFile(context, Uri.parse(uriString), content);
        } else {
            Logger2.error(TAG, "writeResultContentToNotepad empty uri");
        }
        return uriString;
    }

    /**
     * putBoolean unboxes isCardWithWaterMark, so a null value throws NullPointerException before
     * the provider is called.
     */
    public static List<Uri> getGrantedUriFromNotepad(Context context, int nNumber, Boolean isCardWithWaterMark) {
        Bundle arg = new Bundle();
        arg.putInt("count", nNumber);
        arg.putBoolean("isCardWhitWaterMark", isCardWithWaterMark);
        Bundle result = context.getApplicationContext()
                .getContentResolver()
                .call(ExConstant.AUTHORITY_FILE_PROVIDER_OF_NOTEPAD,
                        ExConstant.METHOD_GET_GRANTED_URI, ExConstant.ARG_GET_GRANTED_URI, arg);
        return parseUriFromNotepad(result);
    }
}
