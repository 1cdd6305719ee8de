/*
 * Opens a read-only descriptor for a content URI string and keeps the ParcelFileDescriptor in one
 * static field, so the returned FileDescriptor stays usable until close() is called. Because all
 * callers share that one field, each descriptor should be closed before the next getFileDescriptor
 * call replaces it.
 */
package com.hihonor.aipluginengine.vision.common;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * video utils, use to get video file descriptor
 */
public class VideoUtils {
    private static final String TAG = "VideoUtils";

    /**
     * Owns the open descriptor; the FileDescriptor handed out depends on it staying open.
     */
    private static ParcelFileDescriptor pfd;

    /**
     * close pfd
     */
    public static void close() {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                RunLog.e(TAG, e.getMessage());
            }
        }
        // Cleared even when close fails, so a second close() does nothing.
        pfd = null;
    }

    /**
     * get file descriptor from video path
     *
     * @param path video path
     * @param context application context
     * @return file descriptor
     */
    public static FileDescriptor getFileDescriptor(String path, Context context) {
        // Cleared first so a failed open returns null instead of a previous descriptor.
        pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
        } catch (FileNotFoundException e) {
            RunLog.e(TAG, "Load File: Load file failed ! ");
        } catch (SecurityException e) {
            RunLog.e(TAG, "Load File: No permission ! ");
        }
        if (pfd == null) {
            RunLog.w(TAG, "openFileDescriptor error");
            return null;
        }
        return pfd.getFileDescriptor();
    }
}
