package storage;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Files of the transmit service: where uploaded media are kept and what kind of media a path is.
 * Every package's files sit in files/transmitdir, each name starting with the package's media dir
 * name, so a package's files are found (and removed) by that prefix.
 */
public class FileUtils2 {
    /** MediaStore.Files media type of images */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /** MediaStore.Files media type of videos */
    public static final int MEDIA_TYPE_VIDEO = 3;

    /** MediaStore.Files media type of anything else */
    public static final int MEDIA_TYPE_NONE = 0;

    private static final String STORAGE_DIR = "transmitdir";

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("heic", "image/heic");
        MIME_TYPES.put("heif", "image/heif");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mkv", "video/x-matroska");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("webm", "video/webm");
    }

    /**
     * @param filesDir the app's files dir
     * @return files/transmitdir, created when missing
     */
    public static File getStorageDir(File filesDir) {
        File dir = new File(filesDir, STORAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * @param filesDir the app's files dir
     * @param packageDir the package's media dir name (its file name prefix)
     * @param name file name inside it, such as a hash
     * @return the path files/transmitdir/packageDir_name
     */
    public static String buildFilePath(File filesDir, String packageDir, String name) {
        return new File(getStorageDir(filesDir), packageDir + "_" + name).getPath();
    }

    /**
     * @param path file path or name
     * @return the lowercase text after the last dot, or "" when there is none
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * @param path file path
     * @return its MIME type by extension, or null for a type the search does not index
     */
    public static String getMimeType(String path) {
        return MIME_TYPES.get(getExtension(path));
    }

    /**
     * @param path file path
     * @return true for the image and video types the search indexes
     */
    public static boolean isSupported(String path) {
        return getMimeType(path) != null;
    }

    /**
     * @param mimeType MIME type, may be null
     * @return MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO or MEDIA_TYPE_NONE
     */
    public static int getMediaType(String mimeType) {
        if (mimeType == null) {
            return MEDIA_TYPE_NONE;
        }
        if (mimeType.startsWith("image/")) {
            return MEDIA_TYPE_IMAGE;
        }
        return mimeType.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_NONE;
    }
}
