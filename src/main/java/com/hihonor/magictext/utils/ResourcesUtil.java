package com.hihonor.magictext.utils;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Optional;

/**
 * The Resources Util
 */
public class ResourcesUtil {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "ResourcesUtil");

    private static final int BUFFER_SIZE = 1024;

    private static final int FILE_END = -1;

    /**
     * Loaded lazily by init and cleared by release. It is volatile because the getters read it
     * outside the lock that init and release hold.
     */
    private volatile Resources mPluginResources;

    private ResourcesUtil() {

    }

    /**
     * Get ResourcesUtil singleton instance
     *
     * @return ResourcesUtil instance
     */
    public static ResourcesUtil getInstance() {
        // SingleInstance.INSTANCE is created once, when the holder class is first loaded, which
        // happens on the first call here.
        return SingleInstance.INSTANCE;
    }

    /**
     * get system color id
     * @param context current context
     * @param attrId system color attribute id
     * @return color value
     */
    public static int getSystemColorId(Context context, int attrId) {
        // A null context yields 0, the same value returned when the attribute has no color.
        // Callers cannot tell that apart from fully transparent black.
        if (context == null) {
            return 0;
        }
        int[] attributes = new int[]{attrId};
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributes);
        int color = typedArray.getColor(0, 0);
        // The TypedArray is recycled only after the color has been read from it.
        typedArray.recycle();
        return color;
    }

    public static class SingleInstance {
        private static final ResourcesUtil INSTANCE = new ResourcesUtil();

        private SingleInstance() {
        }
    }

    /**
     * True if any entry's name contains the library name. A file with that name counts as present
     * whatever its content. A null listing counts as absent.
     */
    private boolean isLoadSoFile(File libsPath) {
        boolean isLoadSo = false;
        File[] files = libsPath.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.contains("libmagictext-lib.so")) {
                isLoadSo = true;
            }
        }
        return isLoadSo;
    }

    /**
     * Copy the magic text SO file.
     */
    public void copyMagicTextSoFile(Context context) {
        File libsPath = context.getDir("libs", Context.MODE_PRIVATE);
        if (!libsPath.exists()) {
            libsPath.mkdirs();
        }
        // Once a matching file exists the asset is not copied again, so an existing file is never
        // overwritten here.
        if (isLoadSoFile(libsPath)) {
            return;
        }
        InputStream inputStream = null;
        FileOutputStream os = null;
        ByteArrayOutputStream baos = null;
        try {
            AssetManager assets = MagicUtils.getAssetManager();
            // Only the asset root is listed, and the copy happens only for an entry with exactly
            // this name.
            String[] list = assets.list("");
            String soName = "libmagictext-lib.so";
            if (list == null) {
                return;
            }
            for (String fileName : list) {
                if (!TextUtils.equals(fileName, soName)) {
                    continue;
                }
                inputStream = assets.open("libmagictext-lib.so");
                String outputPath = libsPath.getCanonicalPath() + File.separator +
                        "libmagictext-lib.so";
                os = new FileOutputStream(outputPath);
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                int len = 0;
                // The whole asset is gathered in memory in 1 KB reads, then written with a single
                // call.
                while ((len = inputStream.read(buffer)) != FILE_END) {
                    baos.write(buffer, 0, len);
                }
                os.write(baos.toByteArray());
                break;
            }
        } catch (IOException e) {
            // I/O errors are only logged, and the caller gets no signal of failure. A partly written
            // file is removed so that a later call copies the asset again.
            Logger2.error(TAG, "copy resource exception");
            close(os);
            new File(libsPath, "libmagictext-lib.so").delete();
        } finally {
            // Streams are closed newest first. Each close swallows its own error, so the later
            // ones still run.
            close(baos);
            close(os);
            close(inputStream);
        }
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.error(TAG, "close resource error");
            }
        }
    }

    /**
     * Get color from plugin resources
     *
     * @param context   app global context
     * @param colorName color resource name
     * @return color value
     */
    public int getColor(Context context, String colorName) {
        // Every getter calls init first, so the first call with a non-null context loads the
        // plugin resources.
        init(context);
        int colorResId = 0;
        int resId = 0;
        Resources resources = mPluginResources;
        if (resources != null && context != null) {
            try {
                // Names resolve in the com.hihonor.lens package. getIdentifier gives 0 for an
                // unknown name, the lookup then throws NotFoundException, and 0 is returned.
                resId = resources.getIdentifier(colorName, "color", "com.hihonor.lens");
                colorResId = ResourcesCompat.getColor(resources, resId, context.getTheme());
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, "getColor not found exception"));
            }
        }
        return colorResId;
    }

    /**
     * Get drawable from plugin resources
     *
     * @param context      app global context
     * @param drawableName drawable resource name
     * @return drawable value
     */
    public Optional<Drawable> getDrawable(Context context, String drawableName) {
        init(context);
        // Empty when the plugin resources or the context are unavailable, or when the name is
        // unknown.
        Resources resources = mPluginResources;
        if (resources != null && context != null) {
            int resId = resources.getIdentifier(drawableName, "drawable", "com.hihonor.lens");
            try {
                Drawable drawableResId = ResourcesCompat.getDrawable(resources, resId, context.getTheme());
                return Optional.ofNullable(drawableResId);
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, "getDrawable not found exception"));
            }
        }
        return Optional.empty();
    }

    /**
     * Get layout from plugin resources
     *
     * @param context    app global context
     * @param layoutName layout resource name
     * @return layout value
     */
    public Optional<View> getLayout(Context context, String layoutName) {
        init(context);
        Resources resources = mPluginResources;
        if (resources != null && context != null) {
            int resId = resources.getIdentifier(layoutName, "layout", "com.hihonor.lens");
            try {
                // Inflated through the plugin context with no parent, so the root's layout params
                // are not applied.
                Context pluginContext = MagicUtils.getPluginContext(context);
                LayoutInflater inflater = LayoutInflater.from(pluginContext);
                return Optional.ofNullable(inflater.inflate(resId, null));
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, "getLayout not found exception"));
            }
        }
        return Optional.empty();
    }

    /**
     * get string from plugin resources
     *
     * @param context app global context
     * @param stringName string resource name
     * @return string value
     */
    public String getString(Context context, String stringName) {
        init(context);
        // The context is not checked here. A null context still works once resources were loaded
        // by an earlier call. Returns "" when the resources or the name are missing.
        Resources resources = mPluginResources;
        if (resources != null) {
            int resId = resources.getIdentifier(stringName, "string", "com.hihonor.lens");
            try {
                return resources.getString(resId);
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, "getString not found exception"));
            }
        }
        return "";
    }

    /**
     * get view from layout
     *
     * @param context app global context
     * @param view current view
     * @param resName view resource name
     * @return target view
     */
    public Optional<View> getView(Context context, View view, String resName) {
        init(context);
        Resources resources = mPluginResources;
        if (resources != null && context != null) {
            int resId = resources.getIdentifier(resName, "id", "com.hihonor.lens");
            try {
                // Searches only the subtree of view, which must not be null.
                return Optional.ofNullable(view.findViewById(resId));
            } catch (Resources.NotFoundException e) {
                Logger2.error(TAG, String.format(Locale.ROOT, "getView not found exception"));
            }
        }
        return Optional.empty();
    }

    /**
     * Initialize plugin resource information
     *
     * @param context app global context
     */
    public synchronized void init(Context context) {
        // Loads at most once. If no plugin resources are found the field stays null, and the next
        // call tries again.
        if (mPluginResources == null && context != null) {
            mPluginResources = MagicUtils.getPluginResources(context).orElse(null);
        }
    }

    /**
     * Release resources
     */
    public synchronized void release() {
        // After release, the next getter reloads the resources through init.
        mPluginResources = null;
    }

}
