package com.hihonor.docscan.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.hihonor.docscan.bean.MediaItem;

/**
 * Loads page thumbnails with Glide.
 */
public final class GlideUtil {
    private GlideUtil() {
    }

    /**
     * Loads the page's current image into the view. The image update time is the cache key's
     * signature, so an edited page (rotated, filtered, cropped) under the same uri is loaded again.
     */
    public static void load(MediaItem mediaItem, ImageView imageView) {
        Glide.with(imageView)
                .load(mediaItem.getCurrentUri())
                .signature(new ObjectKey(mediaItem.getImgUpdateTime()))
                .into(imageView);
    }
}
