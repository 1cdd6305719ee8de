package share;

import logging.Logger2;

import view.QrCodeView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clips the image of a detected code out of the recognized bitmap, saves it as PNG in the app
 * cache and shares it through the app's file provider (authority package name + ".provider").
 */
public class ImageShareHelper {
    private static final String TAG = "ImageShareHelper";

    /**
     * Cuts the region out of the bitmap, keeping only the pixels inside the path (the path is in
     * bitmap coordinates).
     *
     * @param bitmap source image
     * @param path outline of the code, or null for the whole region
     * @param region bounds of the outline inside the bitmap
     * @return the clipped image, or null when the region is empty
     */
    public Bitmap clipBitmap(Bitmap bitmap, Path path, Rect region) {
        if (bitmap == null || region == null || region.isEmpty()) {
            return null;
        }
        Bitmap clipped = Bitmap.createBitmap(region.width(), region.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clipped);
        canvas.translate(-region.left, -region.top);
        if (path != null) {
            canvas.clipPath(path);
        }
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
        return clipped;
    }

    /**
     * Saves the bitmap as PNG in the cache folder "share" and returns its content URI.
     *
     * @param context context
     * @param bitmap image to save
     * @return content URI, or null when nothing could be written
     */
    public Uri saveToUri(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "code_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.error(TAG, "save share image failed: " + e.getMessage());
            return null;
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Sends the saved image with ACTION_SEND; the image is clipped and saved first when no URI is
     * given.
     */
    public void shareImage(Context context, QrCodeView view, Bitmap bitmap, Path path, Rect region, Uri uri) {
        Uri shareUri = uri != null ? uri : saveToUri(context, clipBitmap(bitmap, path, region));
        if (context == null || shareUri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "no app to share with");
        }
    }
}
