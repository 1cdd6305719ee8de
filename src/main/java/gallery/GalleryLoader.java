package gallery;

import logging.Logger2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Opens the system picker for one image; the result comes back to the activity's
 * onActivityResult under the given request code.
 */
public class GalleryLoader {
    private static final String TAG = "GalleryLoader";

    private Context appContext;

    public GalleryLoader(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * @param context the activity that receives the result
     * @param requestCode request code of the result
     */
    public void launch(Context context, int requestCode) {
        if (!(context instanceof Activity) || appContext == null) {
            Logger2.warn(TAG, "no activity to pick an image for");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "no gallery: " + e.getMessage());
        }
    }

    public void release() {
        appContext = null;
    }
}
