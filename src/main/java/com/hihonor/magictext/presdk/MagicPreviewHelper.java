/*
 * Turns a ParamsOption into an explicit Intent for the preview activity in another package and
 * hands it to a callback, together with shared-element transition options, instead of starting it.
 * openPreviewDetectorPage validates the activity and options, fills the extras through getBundle,
 * tags the shared view with the transition name and calls onSuccess. Each failed check calls
 * onError(2) and returns a negative code. The bitmap is not put in the extras: getBundle adds a
 * binder whose getIntentBitmap returns the option's bitmap, so the receiving side fetches it with
 * a separate binder call.
 */
package com.hihonor.magictext.presdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import java.util.Optional;

public class MagicPreviewHelper {
    private static final String TAG = "MagicPreviewHelper";

    private static final String PACKAGE_NAME = "com.hihonor.lens";

    private static final String TRANSITION_NAME = "magicText:outLine";

    private static final String ACTIVITY_PATH =
            "com.hihonor.magictextpre.activity.MagicTextActivity";

    private static final String KEY_ICON_LOCATION = "key_bundle_icon_location";

    private static final String KEY_PREVIEW_ZONE = "key_bundle_preview_rect";

    private static final String KEY_BINDER_BITMAP = "bitmap";

    private static final String KEY_SCREEN_ORIENTATION = "key_bundle_screen_orientation";

    private static final String CHANNEL = "channel";

    private static final String RESULT_URI = "resultUri";

    private static final int REQUEST_CODE = 2102;

    private static final int DEFAULT_ERROR = -1;

    private static final int DEFAULT_SUCCESS = 1;

    private MagicPreviewHelper() {}

    /**
     * Besides the option values, copies the channel and result-URI extras of the activity's own
     * launching intent so they pass through to the preview page; if that intent lacks them, the
     * keys are stored with null values.
     */
    @NonNull
    private static Bundle getBundle(final Activity activity, final ParamsOption paramsOption) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ICON_LOCATION, paramsOption.getMagicIconLocation());
        bundle.putParcelable(KEY_PREVIEW_ZONE, paramsOption.getPreviewZoneRect());
        bundle.putInt(KEY_SCREEN_ORIENTATION, paramsOption.getScreenOrientation());
        // The stub reads paramsOption.getBitmap() on every call, so the receiver gets whatever
        // bitmap the option holds at that moment, or null.
        IBinder bitmapIntent = new IBitmapIntentInterface.Stub() {
            @Override
            public Bitmap getIntentBitmap() {
                return paramsOption.getBitmap();
            }
        };
        bundle.putBinder(KEY_BINDER_BITMAP, bitmapIntent);
        Intent originIntent = activity.getIntent();
        if (originIntent != null) {
            String channel = originIntent.getStringExtra(CHANNEL);
            String resultUri = originIntent.getStringExtra(RESULT_URI);
            bundle.putString(CHANNEL, channel);
            bundle.putString(RESULT_URI, resultUri);
        }
        return bundle;
    }

    public static int openPreviewDetectorPage(
        final Activity activity,
        final ParamsOption paramsOption,
        final MagicTextPreviewManager.TextBlockDetectorResultCallback callBack) {
        // The callback is used on every failure path, so it must be non-null. The return codes -2,
        // -3 and -4 separate a missing activity, incomplete options and a missing shared view,
        // although all three report onError(2).
        if (activity == null) {
            Log.e(TAG, "open preview detector page error for activity == null");
            callBack.onError(2);
            return -2;
        }

        if (paramsOption == null
                || paramsOption.getBitmap() == null
                || paramsOption.getPreviewZoneRect() == null
                || (paramsOption.getMagicIconLocation() == null)) {
            Log.e(TAG, "open preview detector page error for bitmap == null");
            callBack.onError(2);
            return -3;
        }

        Optional<View> view = paramsOption.getShareElementView();
        if (!view.isPresent()) {
            Log.e(TAG, "open preview detector page error for shareElementView is null");
            callBack.onError(2);
            return -4;
        }

        try {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtras(getBundle(activity, paramsOption));
            intent.setComponent(new ComponentName(PACKAGE_NAME, ACTIVITY_PATH));
            View sharedElementView = view.get();
            // The same name is set on the view and passed to makeSceneTransitionAnimation, so the
            // started activity can match its shared element by that name.
            sharedElementView.setTransitionName(TRANSITION_NAME);
            // The intent is only built here; starting it with these options is left to the
            // onSuccess implementation.
            callBack.onSuccess(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, sharedElementView, TRANSITION_NAME));
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "open preview detector page error for ActivityNotFoundException");
            callBack.onError(2);
            return DEFAULT_ERROR;
        }

        // 0 is returned only after onSuccess has been called.
        return 0;
    }
}
