package com.hihonor.docscan.utils;

import android.net.Uri;

import com.hihonor.docscan.bean.MediaItem;

/**
 * MediaItem 工具类
 *
 */
public class MediaItemUtils {
    /**
     * 判断两个 MediaItem 是否为同一项（更新时间、修改时间和 Uri 均相同）
     *
     * @param src 原item
     * @param other 当前的item
     * @return 是否是同一项
     */
    public static boolean isCurrentItem(MediaItem src, MediaItem other) {
        // Any null item means "not the same". The cheap time checks run before the Uri lookup.
        if (src == null || other == null) {
            return false;
        }
        if (src.getImgUpdateTime() != other.getImgUpdateTime()) {
            return false;
        }
        if (!isCurrentItemCheckDateModifiedTime(src, other)) {
            return false;
        }
        Uri srcUri = src.getCurrentUri();
        Uri otherUri = other.getCurrentUri();
        // A missing Uri on either side counts as different, even when both are null.
        if (srcUri == null || otherUri == null) {
            return false;
        }
        return srcUri.equals(otherUri);
    }

    /**
     * 判断两个 MediaItem 的修改时间（秒）是否相同
     *
     * @param src 原item
     * @param other 当前的item
     * @return 修改时间是否相同
     */
    public static boolean isCurrentItemCheckDateModifiedTime(final MediaItem src,
                                                             final MediaItem other) {
        if (src == null || other == null) {
            return false;
        }
        // Compares whole seconds only, so two edits within the same second look equal.
        return (src.getDateModifiedInSec() == other.getDateModifiedInSec());
    }
}
