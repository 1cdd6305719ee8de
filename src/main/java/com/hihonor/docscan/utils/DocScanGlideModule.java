/*
 * Configures Glide for the app: fixed-size memory, bitmap-pool and disk caches, with manifest
 * scanning for other Glide modules turned off.
 */
package com.hihonor.docscan.utils;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * Glide模块配置
 */

public final class DocScanGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 给缓存区配置缓存大小
        builder.setMemoryCache(new LruResourceCache(20971520));
        // The memory cache above is 20 MiB; the bitmap pool is 30 MiB.
        builder.setBitmapPool(new LruBitmapPool(30 * 1024 * 1024));
        // The disk cache lives in the app's internal cache directory and is capped at 30 MiB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 30 * 1024 * 1024));
    }

    /**
     * Returning false stops Glide from scanning the manifest for other module declarations.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
