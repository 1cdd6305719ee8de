package geometry;

import android.content.Context;
import android.content.res.AssetManager;

import logging.Logger2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * File and asset helpers: create and delete files, read assets as text.
 */
public final class WordChars {
    private static final String TAG = "WordChars";

    private WordChars() {
    }

    /**
     * Makes the file (and its folders) when missing; true when it exists afterwards.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Logger2.warn(TAG, "mkdirs failed");
        }
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            Logger2.error(TAG, "createFile failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Deletes the file, or the folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * The whole asset as text in the given charset; "" when it cannot be read.
     */
    public static String readAsset(Context context, String name, String charset) {
        if (context == null || name == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charset == null ? StandardCharsets.UTF_8.name() : charset);
        } catch (IOException e) {
            Logger2.error(TAG, "readAsset failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * The asset's lines (UTF-8, without line ends); empty when it cannot be read.
     */
    public static List<String> readLines(AssetManager assets, String name) {
        List<String> lines = new ArrayList<>();
        if (assets == null || name == null) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open(name),
                StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            Logger2.error(TAG, "readLines failed: " + e.getMessage());
        }
        return lines;
    }
}
