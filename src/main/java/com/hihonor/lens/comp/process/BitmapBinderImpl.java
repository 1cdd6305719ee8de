/*
 * Binder that hands out bitmaps held through soft references; setBitmapBundle creates it and puts
 * it into a Bundle. Each getter reads the references once and then drops the list, so only the
 * first call to either getter returns data and every later call returns null.
 */
package com.hihonor.lens.comp.process;

import SYLELIA.ListUtils;

import android.graphics.Bitmap;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.hihonor.vision.common.transfer.BitmapBinder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

class BitmapBinderImpl extends BitmapBinder.Stub {
    private List<SoftReference<Bitmap>> bitmapListRef;
    private final int INITIAL_VALUE = 0;

    public BitmapBinderImpl(List<SoftReference<Bitmap>> bitmapList) {
        bitmapListRef = bitmapList;
    }

    private void clearBitmap() {
        bitmapListRef = null;
    }

    @Override
    @Nullable
    public Bitmap getBitmap() throws RemoteException {
        if (!ListUtils.isEmpty(bitmapListRef)) {
            // Only the first reference is read; if the garbage collector has already cleared it,
            // null comes back even though the list was not empty.
            Bitmap bitmap = bitmapListRef.get(INITIAL_VALUE).get();
            clearBitmap();
            return bitmap;
        }
        return null;
    }

    @Override
    @Nullable
    public List<Bitmap> getBitmapList() throws RemoteException {
        if (!ListUtils.isEmpty(bitmapListRef)) {
            List<Bitmap> bitmapList = new ArrayList<>();
            for (SoftReference<Bitmap> bitmap : bitmapListRef) {
                // A cleared soft reference adds a null element, so the result keeps the original
                // size but may hold nulls.
                bitmapList.add(bitmap.get());
            }
            clearBitmap();
            return bitmapList;
        }
        return null;
    }
}
