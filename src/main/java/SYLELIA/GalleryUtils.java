package SYLELIA;

import android.content.ClipData;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Size;

import geometry.BitmapUtils2;

import logging.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads pictures from the gallery: the latest image's thumbnail for the capture button, the uris a
 * picker returned, an image's bounds, EXIF rotation and size check.
 */
public final class GalleryUtils {
    private static final String TAG = "GalleryUtils";

    /**
     * Edge of the square the latest-image thumbnail is fitted into.
     */
    private static final int THUMBNAIL_SIZE = 256;

    /**
     * Size limits of a picked image (shorter side, longer side, side ratio, pixels), as the
     * document scan checks them.
     */
    private static final int MIN_SIDE = 240;
    private static final int MAX_SIDE = 8192;
    private static final float MAX_RATIO = 5.0f;
    private static final long MAX_PIXELS = 8192L * 8192L;

    /**
     * getImageSizeState codes: usable, too large or too elongated, too small, unreadable.
     */
    public static final int SIZE_OK = 0;
    public static final int SIZE_TOO_BIG = 1;
    public static final int SIZE_TOO_SMALL = 2;
    public static final int SIZE_UNKNOWN = 3;

    private GalleryUtils() {
    }

    /**
     * Uri of the most recently added image in the gallery; null when there is none or it cannot
     * be read.
     */
    public static Uri getLatestImageUri(Context context) {
        if (context == null) {
            return null;
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID};
        String order = MediaStore.Images.Media.DATE_ADDED + " DESC";
        try (Cursor cursor = context.getContentResolver().query(collection, projection, null, null, order)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        } catch (RuntimeException e) {
            Logger2.error(TAG, "query latest image failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Thumbnail of the most recently added gallery image, null when there is none.
     */
    public static Bitmap getLatestThumbnail(Context context) {
        Uri uri = getLatestImageUri(context);
        if (uri == null) {
            return null;
        }
        try {
            return context.getContentResolver().loadThumbnail(uri, new Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE), null);
        } catch (IOException | RuntimeException e) {
            Logger2.warn(TAG, "loadThumbnail failed: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap getThumbnail(Context context) {
        return getLatestThumbnail(context);
    }

    public static Bitmap getLatestImage(Context context) {
        return getLatestThumbnail(context);
    }

    /**
     * The image uris a picker result carries: the clip items, else the single data uri; empty when
     * there are none.
     */
    public static ArrayList<Uri> getUris(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static ArrayList<Uri> getImageUris(Intent data) {
        return getUris(data);
    }

    public static ArrayList<Uri> getUrisFromIntent(Intent data) {
        return getUris(data);
    }

    /**
     * The image's bounds and mime type (outWidth/outHeight/outMimeType) without decoding pixels;
     * null when it cannot be opened.
     */
    public static BitmapFactory.Options getImageOptions(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);
            return options;
        } catch (IOException | RuntimeException e) {
            Logger2.error(TAG, "getImageOptions failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Clockwise degrees (0, 90, 180, 270) that the image's EXIF orientation asks for; 0 when it
     * has none or cannot be read.
     */
    public static int getImageRotation(Context context, Uri uri) {
        if (context == null || uri == null) {
            return 0;
        }
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                return 0;
            }
            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            Logger2.warn(TAG, "read exif failed: " + e.getMessage());
            return 0;
        }
    }

    public static int getRotationDegree(Context context, Uri uri) {
        return getImageRotation(context, uri);
    }

    public static int getOrientation(Context context, Uri uri) {
        return getImageRotation(context, uri);
    }

    /**
     * Decodes the picked image as stored; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        return BitmapUtils2.decodeBitmap(context, uri);
    }

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        return BitmapUtils2.decodeBitmap(context, uri);
    }

    /**
     * SIZE_UNKNOWN when the bounds are unknown, SIZE_TOO_SMALL when the shorter side is under 240,
     * SIZE_TOO_BIG when the longer side is over 8192, the sides differ more than 5 times or the
     * pixels pass 8192 * 8192, else SIZE_OK. Checked in that order.
     */
    public static int getImageSizeState(int width, int height) {
        if (width <= 0 || height <= 0) {
            return SIZE_UNKNOWN;
        }
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        if (shortSide < MIN_SIDE) {
            return SIZE_TOO_SMALL;
        }
        if (longSide > MAX_SIDE || (float) longSide / shortSide > MAX_RATIO
                || (long) width * height > MAX_PIXELS) {
            return SIZE_TOO_BIG;
        }
        return SIZE_OK;
    }

    public static int checkImageSizeStatus(int width, int height) {
        return getImageSizeState(width, height);
    }
}
