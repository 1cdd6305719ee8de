package storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import format.ImageFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and places the image files the cut-out writes: shared copies in the app's cache (under a
 * folder per calling app), saved cut-outs in the gallery's pictures folder.
 */
public final class TempFileFactory {
    /**
     * Folder under the pictures directory that saved cut-outs go to.
     */
    public static final String SAVE_FOLDER = "Lens";

    private static final String CACHE_FOLDER = "share";

    private TempFileFactory() {
    }

    /**
     * Makes a time-stamped file name, e.g. "Lens_20240101_120000_123.png".
     *
     * @param format image format
     * @return the name
     */
    public static String createFileName(ImageFormat format) {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "Lens_" + stamp + format.getExtension();
    }

    /**
     * Gets a file in the app's cache, in a folder of the calling app (so two callers never share a
     * file); the folder is created.
     *
     * @param context context
     * @param callingPackage the calling app, may be empty
     * @param fileName the name
     * @return the file, not yet created
     */
    public static File createFile(Context context, String callingPackage, String fileName) {
        File dir = new File(context.getCacheDir(), CACHE_FOLDER);
        if (!TextUtils.isEmpty(callingPackage)) {
            dir = new File(dir, callingPackage);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            logging.Logger2.error("TempFileFactory", "mkdirs failed");
        }
        return new File(dir, fileName);
    }

    /**
     * Gets a file in the place of the given type; the folder is created.
     *
     * @param dirType the place
     * @param fileName the name
     * @return the file, not yet created
     */
    public static File getFile(DirType dirType, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SAVE_FOLDER);
        if (!dir.exists() && !dir.mkdirs()) {
            logging.Logger2.error("TempFileFactory", "mkdirs failed");
        }
        return new File(dir, fileName);
    }
}
