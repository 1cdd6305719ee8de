package cache;

import android.graphics.Bitmap;

/**
 * Cache of images keyed by URL and the size they were decoded for.
 */
public interface BitmapCache {
    /**
     * Gets the cached image of a URL decoded for a size.
     *
     * @param url image URL
     * @param width wanted width
     * @param height wanted height
     * @return the bitmap, or null when none is cached
     */
    Bitmap get(String url, int width, int height);

    /**
     * Keeps an image decoded for a size.
     *
     * @param url image URL
     * @param width wanted width
     * @param height wanted height
     * @param bitmap the bitmap
     */
    void put(String url, int width, int height, Bitmap bitmap);
}
