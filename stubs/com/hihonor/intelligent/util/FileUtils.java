package com.hihonor.intelligent.util;

import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the voice/intelligence cloud kit's file helper: file and path of a file uri.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getUriPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        return "file".equals(uri.getScheme()) || uri.getScheme() == null ? uri.getPath() : null;
    }

    /**
     * The file a uri names, or null when it names none that exists.
     */
    public static File uriToFile(Uri uri) {
        String path = getUriPath(uri);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
