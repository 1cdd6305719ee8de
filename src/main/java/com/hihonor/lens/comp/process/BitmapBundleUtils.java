/*
 * Packs bitmaps into a Bundle as a binder object rather than as pixel data, and unpacks them
 * again. The create methods build a new Bundle and pass a one-element or given list to
 * setBitmapBundle, which wraps each bitmap in a soft reference inside a BitmapBinderImpl stored
 * under the key. getBitmapBundle reads that binder back under the same key and asks it for the
 * first bitmap; since the binder gives its data out once, a Bundle can be unpacked only one time.
 */
package com.hihonor.lens.comp.process;

import SYLELIA.ListUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.vision.common.transfer.BitmapBinder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * bundle与bitmap转换工具类.
 */
public class BitmapBundleUtils {
    private static final String TAG
            = LogTagBuilder.buildTag("HonorLens_Common_", "BitmapBundleUtils");

    /**
     * Bitmap转换bundle.
     *
     * @param bmp 图片
     * @return Bundle
     */
    public static Bundle createBitmapBundle(@Nullable Bitmap bmp) {
        Bundle bundle = new Bundle();
        // Uses the same "BitmapBinder" key that getBitmapBundle(Bundle) reads, so the two must
        // stay in step.
        setBitmapBundle(bundle, "BitmapBinder",
                Collections.singletonList(bmp));
        return bundle;
    }

    /**
     * Bitmap bundle.
     *
     * @param bmpList bitmapList
     * @return Bundle
     */
    public static Bundle createBitmapListBundle(@Nullable List<Bitmap> bmpList) {
        Bundle bundle = new Bundle();
        setBitmapBundle(bundle, "BitmapBinder", bmpList);
        return bundle;
    }

    /** 图片转换bundle,使用id为content进行转换.
     *param  bmp 图片
     *  return bundle
     *  */
    public static Bundle createContentBundle(@Nullable Bitmap bmp) {
        Bundle bundle = new Bundle();
        // Stored under "content" instead of the default key, so it has to be read back with
        // getBitmapBundle(bundle, "content").
        setBitmapBundle(bundle, "content", Collections.singletonList(bmp));
        return bundle;
    }
    /**
     * 设置Bundle,直接进行put.
     *
     * @param bundle bundle
     * @param key key
     * @param bitmapList bitmapList
     */
    public static void setBitmapBundle(@Nullable Bundle bundle, String key,
            @Nullable List<Bitmap> bitmapList) {
        // A null bundle is ignored; an empty list still writes the key, mapped to a null binder,
        // which getBitmapBundle then reports as null.
        if (bundle == null) {
            return;
        }
        if (ListUtils.isEmpty(bitmapList)) {
            bundle.putBinder(key, null);
        } else {
            // Soft references let the bitmaps be reclaimed under memory pressure before the
            // receiver reads them, in which case it gets null.
            List<SoftReference<Bitmap>> bitmapListRef = new ArrayList<>();
            for (Bitmap bitmap : bitmapList) {
                bitmapListRef.add(new SoftReference<>(bitmap));
            }
            BitmapBinderImpl bitmapBinderImpl = new BitmapBinderImpl(bitmapListRef);
            bundle.putBinder(key, bitmapBinderImpl);
        }
    }

    /**
     * Bundle转回bitmap.
     *
     * @param bundle 图片bundle
     * @return map
     */
    public static Bitmap getBitmapBundle(Bundle bundle) {
        return getBitmapBundle(bundle, "BitmapBinder");
    }

    /**
     * 将bundle转回bitmap.
     *
     * @param bundle bundle
     * @param key    key
     * @return Bitmap
     */
    @Nullable
    public static Bitmap getBitmapBundle(Bundle bundle, String key) {
        if (bundle == null) {
            return null;
        }
        IBinder iBinder = bundle.getBinder(key);
        if (iBinder == null) {
            return null;
        }
        // Only a binder of the expected interface type is read; any other binder under the key is
        // logged and yields null.
        if (iBinder instanceof BitmapBinder) {
            try {
                BitmapBinder bitmapBinder = BitmapBinder.Stub.asInterface(iBinder);
                Bitmap bitmap = bitmapBinder.getBitmap();
                // Replaces the key's value with null after reading, so a second call for the same
                // key finds no binder and returns null.
                bundle.putBundle(key, null);
                return bitmap;
            } catch (RemoteException e) {
                Logger2.logError(TAG, "getBitmap RemoteException");
            }
        } else {
            Logger2.logError(TAG, "bitmapBinder not exist");
        }

        return null;
    }
}
