package com.hihonor.mcs.intelligence.vision.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.common.VisionImage;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    private static final int INT_THREE = 3;

    private static final int INT_FOUR = 4;

    private BitmapUtils() {
    }

    /**
     * Bitmap convert to bytes.
     *
     * @param bitmap the bitmap image
     * @return the bitmap image to byte[]
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The buffer must hold getByteCount bytes or copyPixelsToBuffer fails. Bytes keep the
        // bitmap's own config layout, e.g. ARGB_8888 at 100x100 gives 40000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    /**
     * Bitmap convert to bytes in RGB24 pixel format
     *
     * @param bitmap the bitmap image
     * @return the bitmap image to byte[]
     */
    public static byte[] bitmap2RGB(Bitmap bitmap) {
        // Unlike bitmap2Bytes, a null bitmap is not checked here.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] rgba = buffer.array();
        // Assumes 4 bytes per pixel and keeps the first three of every four, e.g. 40000 bytes
        // become 30000.
        byte[] rgb = new byte[rgba.length / INT_FOUR * INT_THREE];

        for (int i = 0; i < rgba.length / INT_FOUR; i++) {
            rgb[i * INT_THREE] = rgba[i * INT_FOUR];
            rgb[i * INT_THREE + 1] = rgba[i * INT_FOUR + 1];
            rgb[i * INT_THREE + 2] = rgba[i * INT_FOUR + 2];
        }
        return rgb;
    }

    /**
     * 将bitmap压缩为JPEG字节
     *
     * @param bitmap bitmap
     * @return bytes
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparency is lost even at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream);
        return bitmapStream.toByteArray();
    }

    /**
     * Bytes convert to bitmap.
     *
     * @param data the bitmap data byte[]
     * @return the bitmap to image
     */
    public static Bitmap byte2Bitmap(byte[] data) {
        Bitmap bitmap = null;
        // Null or empty input returns null. decodeByteArray also returns null for undecodable
        // data.
        if (data != null && data.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bitmap;
    }


    /**
     * 封装bytes为pfd
     *
     * @param context 上下文
     * @param bytes 字节
     * @return ParcelFileDescriptor pfd
     */
    public static ParcelFileDescriptor byteToPdf(Context context, byte[] bytes) {
        // Copies bytes into a MemoryFile. The returned descriptor is a dup, so it outlives
        // memoryFile.close() below and the caller must close it. Any caught failure returns null.
        MemoryFile memoryFile = null;
        ParcelFileDescriptor pfd = null;
        try {
            memoryFile = new MemoryFile(context.getPackageName(), bytes.length);
            memoryFile.writeBytes(bytes, 0, 0, bytes.length);
            // 利用Java反射机制，获取到私有的方法，得到FileDescriptor
            Method method = memoryFile.getClass().getDeclaredMethod("getFileDescriptor");
            FileDescriptor fileDescriptor;
            Object obj = method.invoke(memoryFile);
            if (obj instanceof FileDescriptor) {
                fileDescriptor = (FileDescriptor) method.invoke(memoryFile);
                pfd = ParcelFileDescriptor.dup(fileDescriptor);
            }
        } catch (NoSuchMethodException | IOException | IllegalAccessException
            | InvocationTargetException exception) {
            RunLog.e(TAG, "write memoryFile exception=" + exception.getMessage());
        }
        if (memoryFile != null) {
            memoryFile.close();
        }
        return pfd;
    }

    /**
     * Image is valid.
     *
     * @param image the image
     * @return the bool image is valid
     */
    public static boolean checkImageValid(VisionImage image) {
        return image != null && image.getBitmap() != null && !image.getBitmap().isRecycled();
    }

    /**
     * Image is valid.
     *
     * @param bitmap the bitmap image
     * @return the bool bitmap is valid
     */
    public static boolean checkImageValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Compress bitmap
     *
     * @param bitmap the origin bitmap
     * @param width  the width want to compress to
     * @param height the height want to compress to
     * @return the compressed bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int width, int height) {
        long startTime = SystemClock.elapsedRealtime();
        // An invalid bitmap or a non-positive target size returns the input unchanged.
        if (!checkImageValid(bitmap) || width <= 0 || height <= 0) {
            return bitmap;
        }
        // 根据传递进来的目标大小，将入参的image进行缩放
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        // True when either dimension differs. Only then is a new bitmap created, otherwise the
        // same instance comes back.
        boolean sizeEqual = imgWidth != width || imgHeight != height;
        if (sizeEqual) {
            // Aspect ratio is not kept, e.g. 400x300 to 100x100 stretches. The input bitmap is not
            // recycled here.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            RunLog.i(TAG, "compressBitmap: spendTime/ms:"
                    + (SystemClock.elapsedRealtime() - startTime));
        }
        return bitmap;
    }

    /**
     * get bitmap from bundle
     *
     * @param bundle the bitmap in bundle
     * @return output the bitmap from bundle
     */
    public static Bitmap getBitmapFromBundle(Bundle bundle) {
        Bitmap output;
        if (bundle == null) {
            RunLog.e(TAG, "bundle is null");
            return null;
        }
        // Reads the "bitmap_input" key. A recycled bitmap is treated the same as a missing one.
        output = bundle.getParcelable("bitmap_input");
        if (output == null || output.isRecycled()) {
            RunLog.e(TAG, "bitmap is null or is recycled");
            return null;
        }
        return output;
    }
}
