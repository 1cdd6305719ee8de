package SYLELIA;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import geometry.BitmapUtils2;

import logging.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps and image files: decode from a uri or path, shrink and turn, write to a share file, and
 * open a saved image in the viewer.
 */
public final class BitmapFileUtils {
    private static final String TAG = "BitmapFileUtils";

    private static final int QUALITY = 100;

    private BitmapFileUtils() {
    }

    /**
     * Decodes the image at uri; a uri without a scheme is taken as a file path. Null when it
     * cannot be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(uri.getScheme()) || "file".equals(uri.getScheme())) {
            return uri.getPath() == null ? null : BitmapFactory.decodeFile(uri.getPath());
        }
        return BitmapUtils2.decodeBitmap(context, uri);
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        return decodeUri(context, uri);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        return decodeUri(context, uri);
    }

    /**
     * Shrinks the bitmap so its longer side is at most maxSide, then turns it clockwise by
     * degrees.
     */
    public static Bitmap rotateAndScale(Bitmap bitmap, int degrees, float maxSide) {
        return BitmapUtils2.scale(bitmap, (int) maxSide, degrees);
    }

    /**
     * A new, empty file in the calling package's folder of the external cache (where the pages
     * delete it on exit), named after the package and the time, with the given suffix (".png",
     * ".jpg"); null when it cannot be made.
     */
    public static File createImageFile(Context context, String callingPackage, String suffix) {
        if (context == null) {
            return null;
        }
        File dir = new File(context.getExternalCacheDir(),
                TextUtils.isEmpty(callingPackage) ? context.getPackageName() : callingPackage);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger2.error(TAG, "cannot create share folder");
            return null;
        }
        String prefix = TextUtils.isEmpty(callingPackage) ? "lens" : callingPackage.replace('.', '_');
        File file = new File(dir, prefix + "_" + System.currentTimeMillis() + (suffix == null ? "" : suffix));
        try {
            if (!file.exists() && !file.createNewFile()) {
                Logger2.warn(TAG, "createNewFile returned false");
            }
            return file;
        } catch (IOException e) {
            Logger2.error(TAG, "createImageFile failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Writes the bitmap to file in the given format; false when the bitmap is invalid or writing
     * fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (BitmapUtils2.isInvalid(bitmap) || file == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, QUALITY, out);
        } catch (IOException e) {
            Logger2.error(TAG, "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes the file, or the folder with all it holds; true when it is gone afterwards.
     */
    public static boolean deleteFile(File file) {
        File[] children = file == null ? null : file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteFile(child);
        }
        return file == null || !file.exists() || file.delete();
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        if (packageManager == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the image at uri in the system's image viewer, with read access granted.
     */
    public static boolean viewImage(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return ActivityStarter.startActivity(context, intent);
    }

    public static boolean openImage(Context context, Uri uri) {
        return viewImage(context, uri);
    }

    /**
     * Album folder (under Pictures) of the pictures the code-scan result page saves, so that
     * another app's scanner can pick them.
     */
    public static final String SAVE_DIR = "Lens";

    /**
     * @return the bitmap encoded as JPEG, or null for a missing bitmap
     */
    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        return out.toByteArray();
    }

    /**
     * Stores encoded picture bytes (from toBytes) as a new picture of the album folder.
     *
     * @return the picture's uri, or null when it could not be stored
     */
    public static Uri readBitmap(Context context, byte[] bytes, String dir) {
        if (context == null || bytes == null || bytes.length == 0) {
            return null;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "lens_" + System.currentTimeMillis() + ".jpg");
        values.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(android.provider.MediaStore.MediaColumns.RELATIVE_PATH,
                android.os.Environment.DIRECTORY_PICTURES + File.separator + dir);
        android.content.ContentResolver resolver = context.getContentResolver();
        Uri uri;
        try {
            uri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger2.error(TAG, "insert picture failed: " + e.getMessage());
            return null;
        }
        if (uri == null) {
            return null;
        }
        try (java.io.OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null) {
                return null;
            }
            out.write(bytes);
            return uri;
        } catch (IOException e) {
            Logger2.error(TAG, "write picture failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Stores the bitmap as a new picture of the album folder.
     *
     * @return the picture's uri, or null when it could not be stored
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String dir) {
        return readBitmap(context, toBytes(bitmap), dir);
    }
}
