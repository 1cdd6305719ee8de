/*
 * Loads an image from a URL into an ImageView through one process-wide loader backed by a
 * DiskBitmapCache. loadImage moves work off the main thread. displayImage sizes the request from
 * the view and tries the cache; on a miss it downloads the body to a file under the app cache
 * directory with downloadToCache, then reads the cache again. Bitmaps reach the view through
 * showBitmap, which posts to the main looper when called from another thread. The view's
 * update_sdk_image_tag holds the last requested URL, so a download that finishes after the view
 * was asked for another URL is not shown.
 */
package app.image;

import utils.ExecutorUtils;
import utils.IoUtils;
import logging.Logger2;

import cache.BitmapCache;

import diskcache.DiskBitmapCache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;

import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader {
    /**
     * One OkHttpClient shared by all downloads, created lazily in getHttpClient; volatile so the
     * unsynchronized first read sees a fully built client.
     */
    public static volatile OkHttpClient httpClient;
    @SuppressLint("StaticFieldLeak")
    public static volatile ImageLoader instance;
    public final Context context;
    public final BitmapCache imageCache;
    public final Handler mainHandler;

    public ImageLoader(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.imageCache = new DiskBitmapCache(context);
    }

    /**
     * Double-checked creation: the fast path returns without locking, and the second check inside
     * the class lock makes two racing threads end up with the same client.
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient != null) {
            return httpClient;
        }
        OkHttpClient okHttpClient;
        synchronized (ImageLoader.class) {
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            okHttpClient = httpClient;
        }
        return okHttpClient;
    }

    /**
     * A null context, or one without an application context, throws RuntimeException. The first
     * successful call builds the loader, and later calls return it and ignore their context.
     */
    public static ImageLoader getInstance(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            throw new RuntimeException("context cannot be null");
        } else if (instance != null) {
            return instance;
        } else {
            ImageLoader imageLoader;
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context.getApplicationContext());
                }
                imageLoader = instance;
            }
            return imageLoader;
        }
    }

    public static void setImageBitmapSafe(ImageView imageView, Bitmap bitmap) {
        try {
            imageView.setImageBitmap(bitmap);
        } catch (Throwable th) {
            Logger2.warn("ImageLoader", "setImageBitmap error " + th);
        }
    }

    public final void displayImage(ImageView imageView, String url) {
        Bitmap bitmap;
        try {
            // A view not yet laid out reports width 0, so half the display size is used; a 1080 by
            // 2340 screen gives 540 by 1170. hasCache uses the same rule, so both ask the cache
            // for the same size.
            int width = imageView.getWidth() > 0 ? imageView.getWidth() : this.context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = imageView.getHeight() > 0 ? imageView.getHeight() : this.context.getResources().getDisplayMetrics().heightPixels / 2;
            Bitmap cachedBitmap = this.imageCache.get(url, width, height);
            if (cachedBitmap != null) {
                // Tagging on a cache hit too means an older download still running for this view
                // sees a different URL and does not overwrite this bitmap.
                imageView.setTag(R.id.update_sdk_image_tag, url);
                showBitmap(imageView, cachedBitmap);
                return;
            }
            // Tag the view with the requested URL so a finished download only shows if the view still wants it.
            imageView.setTag(R.id.update_sdk_image_tag, url);
            // Shows the bitmap only if the download completed, the cache then yields a bitmap and
            // the view still carries this URL; otherwise the method returns without changing the
            // view.
            if (downloadToCache(url, width, height) && (bitmap = this.imageCache.get(url, width, height)) != null && url.equals(imageView.getTag(R.id.update_sdk_image_tag))) {
                showBitmap(imageView, bitmap);
                this.imageCache.put(url, width, height, bitmap);
            }
        } catch (Throwable th) {
            Logger2.error("ImageLoader", "displayImageView catch error, " + th);
        }
    }

    /**
     * True only when the cache returns a bitmap for the size displayImage would request; any
     * exception yields false.
     */
    public boolean hasCache(String url, ImageView imageView) {
        try {
            int width = imageView.getWidth() > 0 ? imageView.getWidth() : this.context.getResources().getDisplayMetrics().widthPixels / 2;
            int height = imageView.getHeight() > 0 ? imageView.getHeight() : this.context.getResources().getDisplayMetrics().heightPixels / 2;
            if (this.imageCache.get(url, width, height) != null) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            Logger2.error("ImageLoader", "hasCache() catch error, " + th);
            return false;
        }
    }

    /**
     * Callers may use this from any thread: off the main thread the update is posted through
     * mainHandler.
     */
    public final void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (isMainThread()) {
            try {
                imageView.setImageBitmap(bitmap);
            } catch (Throwable th) {
                Logger2.warn("ImageLoader", "setImageBitmap error " + th);
            }
        } else {
            this.mainHandler.post(() -> setImageBitmapSafe(imageView, bitmap));
        }
    }

    /**
     * Blocking download that copies the response body in 4096-byte chunks into the file named by
     * CacheUtils.getCachePath, until read returns -1. Width and height are only logged. Returns
     * true only after the whole body is written and flushed; a failed status, a missing body or
     * any exception returns false.
     */
    public final boolean downloadToCache(String url, int width, int height) {
        try {
            Logger2.info("ImageLoader", "loadFromCloudy " + width + " " + height);
            Response response = getHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            try {
                if (!response.isSuccessful() || response.body() == null) {
                    Logger2.warn("ImageLoader", "body is null");
                    IoUtils.closeQuietly(null);
                    IoUtils.closeQuietly(fileOutputStream);
                    return false;
                }
                inputStream = response.body().byteStream();
                fileOutputStream = new FileOutputStream(CacheUtils.getCachePath(this.context, url));
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Throwable th) {
                try {
                    Logger2.error("ImageLoader", "save image error, " + th);
                } catch (Throwable th2) {
                    IoUtils.closeQuietly(inputStream);
                    IoUtils.closeQuietly(fileOutputStream);
                    throw th2;
                }
                IoUtils.closeQuietly(inputStream);
                IoUtils.closeQuietly(fileOutputStream);
                return false;
            }
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(fileOutputStream);
            return true;
        } catch (Throwable th) {
            Logger2.error("ImageLoader", "execute error " + th);
            return false;
        }
    }

    /**
     * displayImage blocks on the network, so from the main thread it is handed to
     * ExecutorUtils.execute; on any other thread it runs inline.
     */
    public void loadImage(String url, ImageView imageView) {
        Runnable runnable = () -> displayImage(imageView, url);
        if (isMainThread()) {
            ExecutorUtils.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * A thread without a looper gets null from myLooper and counts as not main.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}
