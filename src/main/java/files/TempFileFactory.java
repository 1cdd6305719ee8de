package files;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import format.ImageFormat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names and places the files that pages write for sharing and saving: temporary files under the
 * app's cache, one folder per calling package (so the FileProvider can share them), and public
 * files under the shared storage folders.
 */
public final class TempFileFactory {
    private static final String TEMP_DIR = "temp";

    private TempFileFactory() {
    }

    /**
     * A time-stamped file name, such as "IMG_20240101_120000_123.png".
     *
     * @param format file format
     * @return file name
     */
    public static String generateFileName(ImageFormat format) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.ROOT).format(new Date());
        return "IMG_" + time + format.getExtension();
    }

    public static String getFileNameByFormat(ImageFormat format) {
        return generateFileName(format);
    }

    /**
     * The file cache/temp/&lt;callingPackage&gt;/&lt;fileName&gt;; its folder is created, the file
     * itself is not.
     *
     * @param context context
     * @param callingPackage package the file is made for; empty uses the app's own
     * @param fileName file name
     * @return the file
     */
    public static File createFile(Context context, String callingPackage, String fileName) {
        String owner = TextUtils.isEmpty(callingPackage) ? context.getPackageName() : callingPackage;
        File dir = new File(new File(context.getCacheDir(), TEMP_DIR), owner);
        if (!dir.exists() && !dir.mkdirs()) {
            logging.Logger2.warn("TempFileFactory", "can not create " + dir);
        }
        return new File(dir, fileName);
    }

    public static File createTempFile(Context context, String callingPackage, String fileName) {
        return createFile(context, callingPackage, fileName);
    }

    /**
     * A file in a public storage folder such as {@link Environment#DIRECTORY_PICTURES}; the folder
     * is created.
     *
     * @param type public folder type
     * @param fileName file name
     * @return the file
     */
    public static File getPublicFile(String type, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        if (!dir.exists() && !dir.mkdirs()) {
            logging.Logger2.warn("TempFileFactory", "can not create " + dir);
        }
        return new File(dir, fileName);
    }
}
