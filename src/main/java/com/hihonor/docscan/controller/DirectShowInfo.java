/*
 * Holds one image for direct display: a URI, a bitmap, and a weakly held receiver that is told
 * when a bitmap is set. setUri clears both the bitmap and the receiver, so a receiver must be
 * registered after the URI to hear of the next bitmap.
 */
package com.hihonor.docscan.controller;

import geometry.BitmapUtils2;

import android.graphics.Bitmap;
import android.net.Uri;

import com.hihonor.docscan.constant.ConstantValue;

import java.lang.ref.WeakReference;

public class DirectShowInfo {
    private Bitmap bitmap;

    private Uri uri;

    /**
     * A weak reference does not keep the receiver alive; once it is collected, get() returns null
     * and notification is skipped.
     */
    private WeakReference<BitmapReceiver> bitmapReceiver;

    public interface BitmapReceiver {
        void onBitmapArrive(Bitmap bitmap);
    }



    public Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public void setBitmap(Bitmap bitmap) {
        // Null or recycled input is ignored, and the receiver is not called.
        if(bitmap!=null && !bitmap.isRecycled()) {
            // A 3000×1500 bitmap is over 2000 wide, so it goes to scaleBitmap; a 2000×2000 bitmap
            // is passed to Bitmap.createBitmap.
            if (bitmap.getWidth() > ConstantValue.BITMAP_MAX_SIZE || bitmap.getHeight() > ConstantValue.BITMAP_MAX_SIZE) {
                this.bitmap = BitmapUtils2.scaleBitmap(bitmap);
            } else {
                this.bitmap = Bitmap.createBitmap(bitmap);
            }
            if (bitmapReceiver != null) {
                BitmapReceiver receiver = bitmapReceiver.get();
                if (receiver != null) {
                    receiver.onBitmapArrive(this.bitmap);
                }
            }
        }
    }

    public void setReceiver(BitmapReceiver bitmapReceiver) {
        if(bitmapReceiver!=null) {
            this.bitmapReceiver = new WeakReference<>(bitmapReceiver);
        }
    }

    public void setUri(Uri uri) {
        this.uri = uri;
        this.bitmapReceiver=null;
        this.bitmap=null;
    }
}
