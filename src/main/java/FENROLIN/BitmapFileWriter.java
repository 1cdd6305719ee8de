package FENROLIN;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes the table images sent for extraction and the table pages handed on, and keeps the
 * temporary images in one folder of the app cache.
 */
public final class BitmapFileWriter {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "BitmapFileWriter");

    private static final String TEMP_DIR = "table_extract";

    private BitmapFileWriter() {
    }

    /**
     * @param context context
     * @return a new, not yet written JPEG file in the temporary folder
     */
    public static File createTempFile(Context context) {
        File dir = new File(context.getCacheDir(), TEMP_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger2.error(TAG, "create temp dir failed");
        }
        return new File(dir, "table_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Deletes every file of the temporary folder.
     *
     * @param context context
     */
    public static void clearTempDir(Context context) {
        File[] files = new File(context.getCacheDir(), TEMP_DIR).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                Logger2.warn(TAG, "delete temp file failed");
            }
        }
    }

    /**
     * Writes the bitmap as JPEG.
     *
     * @param file target file
     * @param bitmap image
     * @param quality JPEG quality, 0 to 100
     * @return true when written
     */
    public static boolean write(File file, Bitmap bitmap, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger2.error(TAG, "write bitmap failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Writes the text as UTF-8.
     *
     * @param path target path
     * @param text text
     * @return true when written
     */
    public static boolean write(String path, String text) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Logger2.error(TAG, "write text failed: " + e.getMessage());
            return false;
        }
    }
}
