/*
 * Carries the inputs for one page: the original bitmap, the icon location, the preview zone, the
 * screen orientation and a shared element view. A caller fills a Creator through chained setters,
 * then create() passes that Creator to the private constructor, which copies its values into a new
 * ParamsOption. The shared element view is held through a weak reference, so this object does not
 * keep the view reachable. Readers get the view back as an Optional that is empty once the view
 * has been collected or was never set.
 */
package com.hihonor.magictext.presdk;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * 页面入参设置工具类， 通过creator设置页面入参集合，并创建参数
 *
 */
public class ParamsOption {
    private final Bitmap bitmap; //原始图
    private Rect mMagicIconLocation;
    private Rect mPreviewZoneRect;
    private WeakReference<View> shareElementViewReference;
    private int mScreenOrientation;


    private ParamsOption(Creator creator) {
        this.bitmap = creator.originBitmap;
        // A WeakReference is created even when no view was set; its get() then returns null and
        // getShareElementView yields an empty Optional.
        this.shareElementViewReference = new WeakReference<>(creator.mShareElementView);
        this.mMagicIconLocation = creator.iconLocation;
        this.mPreviewZoneRect = creator.previewZoneRect;
        this.mScreenOrientation = creator.screenOrientation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getMagicIconLocation() {
        return mMagicIconLocation;
    }

    public Rect getPreviewZoneRect() {
        return mPreviewZoneRect;
    }

    public int getScreenOrientation() {
        return mScreenOrientation;
    }

    /**
     * Returns an empty Optional when no view was given to the Creator or the view has since been
     * garbage collected.
     */
    public Optional<View> getShareElementView() {
        return Optional.ofNullable(shareElementViewReference != null ? shareElementViewReference.get() : null);
    }

    public static class Creator {

        private Bitmap originBitmap; //原始图
        private Rect iconLocation;
        private Rect previewZoneRect;
        /**
         * Stays 0 when setScreenOrientation is never called.
         */
        private int screenOrientation;
        private View mShareElementView;

        public Creator() {
        }


        public Creator setBitmap(Bitmap bitmap) {
            this.originBitmap = bitmap;
            return this;
        }

        public Creator setIconLocation(Rect iconLocation) {
            this.iconLocation = iconLocation;
            return this;
        }

        public Creator setPreviewZone(Rect previewZoneRect) {
            this.previewZoneRect = previewZoneRect;
            return this;
        }

        public Creator setScreenOrientation(int orientation) {
            this.screenOrientation = orientation;
            return this;
        }

        public Creator setShareElementView(View shareElementView) {
            this.mShareElementView = shareElementView;
            return this;
        }

        /**
         * Each call builds a new ParamsOption from the Creator's current values; the Bitmap and
         * Rect references are shared with the Creator, not copied.
         */
        public ParamsOption create() {
            return new ParamsOption(this);
        }
    }
}
