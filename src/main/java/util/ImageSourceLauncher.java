package util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;

import logging.Logger2;

/**
 * Opens the gallery to pick pictures for the camera home.
 */
public final class ImageSourceLauncher {
    /**
     * Extra telling the result handler that the picked pictures are to be saved (imported into a
     * document) rather than recognised.
     */
    public static final String EXTRA_SAVE_FOR_URI = "isSaveForUri";

    private static final String TAG = "ImageSourceLauncher";

    private ImageSourceLauncher() {
    }

    /**
     * @param activity the home that picks
     * @param launcher launcher whose callback gets the picked pictures
     * @param isSaveForUri true when the pictures are to be saved
     * @param maxSelect most pictures to pick; above 1 the gallery allows several
     */
    public static void launch(android.app.Activity activity, ActivityResultLauncher<Intent> launcher,
            boolean isSaveForUri, int maxSelect) {
        if (launcher == null) {
            Logger2.warn(TAG, "no launcher to pick an image with");
            return;
        }
        Intent intent;
        if (maxSelect > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        intent.putExtra(EXTRA_SAVE_FOR_URI, isSaveForUri);
        try {
            launcher.launch(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "no gallery: " + e.getMessage());
        }
    }
}
