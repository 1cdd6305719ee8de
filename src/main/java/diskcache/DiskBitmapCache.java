package diskcache;

import app.image.CacheUtils;
import cache.BitmapCache;
import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;

/**
 * Bitmap cache over the files that ImageLoader downloads to {@link CacheUtils#getCachePath}: decoded
 * bitmaps are kept in memory under {@link CacheUtils#getCacheKey}; a miss decodes the URL's file,
 * sampled down to the asked size.
 */
public class DiskBitmapCache implements BitmapCache {
    private final Context context;

    /**
     * Sized in kilobytes: an eighth of the heap the app may use.
     */
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    public DiskBitmapCache(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap get(String url, int width, int height) {
        String key = CacheUtils.getCacheKey(url, width, height);
        Bitmap bitmap = key == null ? null : memoryCache.get(key);
        if (bitmap != null) {
            return bitmap;
        }
        String path = CacheUtils.getCachePath(context, url);
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = BitmapUtils2.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null && key != null) {
            memoryCache.put(key, bitmap);
        }
        return bitmap;
    }

    @Override
    public void put(String url, int width, int height, Bitmap bitmap) {
        String key = CacheUtils.getCacheKey(url, width, height);
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }
}
