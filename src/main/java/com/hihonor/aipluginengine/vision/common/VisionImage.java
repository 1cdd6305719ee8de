package com.hihonor.aipluginengine.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.media.Image;
import android.net.Uri;

import androidx.annotation.Keep;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.aipluginengine.vision.visionkit.utils.BitmapUtils;
import com.hihonor.aipluginengine.vision.visionkit.utils.YuvUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Vision Image, can get/set Bitmap from other types
 *
 * Supports input rotation conversion camera2 supported format
 */
public class VisionImage {
    private static final String TAG = "VisionImage";

    private Bitmap mBitmap;

    private ByteBuffer mByteBuffer;

    private byte[] mBytes;

    private VisionImageMetadata mMetadata;

    @Keep
    public VisionImage() {
        // Non-parametric constructor apis
    }

    /**
     * Each factory fills exactly one pixel source: a bitmap, a byte array or a byte buffer. The
     * others stay null.
     */
    private VisionImage(Bitmap bitmap, ByteBuffer byteBuffer, byte[] bytes, VisionImageMetadata metadata) {
        mBitmap = bitmap;
        mByteBuffer = byteBuffer;
        mBytes = bytes;
        mMetadata = metadata;
    }

    /**
     * create VisionImage with bitmap
     *
     * @param bitmap bitmap
     * @return VisionImage instance
     */
    @Keep
    public static VisionImage fromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            throw new VisionRuntimeException("bitmap is null");
        }
        return new VisionImage(bitmap, null, null, null);
    }

    /**
     * create VisionImage with byte array
     *
     * @param byteArray byte array
     * @param metadata metadata
     * @return VisionImage instance
     */
    public static VisionImage fromByteArray(byte[] byteArray, VisionImageMetadata metadata) {
        if (byteArray == null) {
            throw new VisionRuntimeException("byteArray is null");
        }
        // metadata may be null. In that case getBitmap returns null for this image.
        return new VisionImage(null, null, byteArray, metadata);
    }

    /**
     * create VisionImage with byte buffer
     *
     * @param byteBuffer byte buffer
     * @param metadata metadata
     * @return VisionImage instance
     */
    private static VisionImage fromByteBuffer(ByteBuffer byteBuffer, VisionImageMetadata metadata) {
        if (byteBuffer == null) {
            throw new VisionRuntimeException("byteBuffer is null");
        }
        return new VisionImage(null, byteBuffer, null, metadata);
    }

    /**
     * create VisionImage with uri
     *
     * @param context context
     * @param uri uri
     * @return VisionImage instance
     */
    @Keep
    public static VisionImage fromFilePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            throw new VisionRuntimeException("context or uri is null");
        }

        Bitmap selectedBitmap = null;
        InputStream imageInputStream = null;
        try {
            imageInputStream = context.getContentResolver().openInputStream(uri);
            // A missing file or undecodable data leaves the bitmap null. An image is still
            // returned, and its getBitmap gives null because it has no metadata.
            selectedBitmap = BitmapFactory.decodeStream(imageInputStream);
        } catch (FileNotFoundException exception) {
            RunLog.e(TAG, "file not found");
        } finally {
            // Closed in finally so the stream is released whether or not decoding succeeded.
            if (imageInputStream != null) {
                try {
                    imageInputStream.close();
                } catch (IOException e) {
                    RunLog.e(TAG, "close bitmap stream failed!");
                }
            }
        }

        return new VisionImage(selectedBitmap, null, null, null);
    }

    /**
     * create VisionImage with image
     *
     * @param image image
     * @return VisionImage instance
     */
    private static VisionImage fromMediaImage(Image image) {
        // Defaults to ROTATION_90, which is the index 1, not 90 degrees.
        return fromMediaImage(image, VisionImageMetadata.ROTATION_90);
    }


    /**
     * create VisionImage with media image
     *
     * @param image image
     * @param rotation rotation
     * @return VisionImage instance
     */
    @Keep
    public static VisionImage fromMediaImage(Image image, int rotation) {
        if (image == null) {
            throw new VisionRuntimeException("image is null");
        }

        Bitmap bitmap = null;
        if (image.getFormat() == ImageFormat.JPEG) {
            // A JPEG image carries its compressed data in the first plane. The rotation argument
            // is not applied on this path.
            Image.Plane plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            byte[] bytes = new byte[buffer.capacity()];
            // Reading advances the plane buffer's position, so the buffer is consumed by this
            // call.
            buffer.get(bytes);
            Bitmap jpegBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
            bitmap = jpegBitmap;
        } else if (image.getFormat() == ImageFormat.YUV_420_888) {
            // The YUV planes are packed and converted with the requested rotation applied.
            bitmap = YuvUtil.yuvToBitmapAdapterDirection(BitmapUtils.getDataFromImage(image, true).getData(),
                image.getWidth(), image.getHeight(), rotation);
        } else {
            // Any other format is rejected with an exception rather than returning an empty image.
            throw new VisionRuntimeException("image format only support JPEG and YUV_420_888");
        }

        return new VisionImage(bitmap, null, null, null);
    }


    private boolean checkMetadata() {
        // A zero width or height is treated the same as missing metadata.
        if (mMetadata == null || mMetadata.getHeight() == 0 || mMetadata.getWidth() == 0) {
            return false;
        }
        return true;
    }

    /**
     * get bitmap, support conversion from bytes
     *
     * @return bitmap
     */
    @Keep
    public Bitmap getBitmap() {
        if (mBitmap != null) {
            return mBitmap;
        }

        // The decoded result is not cached, so each call decodes again.
        return getBitmapFromBytes();
    }

    private Bitmap getBitmapFromBytes() {
        if (!checkMetadata()) {
            return null;
        }

        // Only NV21 is decoded. Every other format, including the unset -1, yields null.
        if (mMetadata.getFormat() == ImageFormat.NV21) {
            // The byte array takes precedence when both sources are set.
            if (mBytes != null && mBytes.length != 0) {
                return BitmapUtils.decodeNv21ToBitmap(mBytes, mMetadata.getWidth(), mMetadata.getHeight());
            }
            if (mByteBuffer != null && mByteBuffer.remaining() != 0) {
                byte[] data = new byte[mByteBuffer.remaining()];
                // get advances the buffer's position, so a buffer-backed image decodes once and
                // later calls see remaining() == 0 and return null.
                mByteBuffer.get(data);
                return BitmapUtils.decodeNv21ToBitmap(data, mMetadata.getWidth(), mMetadata.getHeight());
            }
        }

        return null;
    }

    private ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public byte[] getByteArray() {
        return mBytes;
    }

    /**
     * set metadata
     *
     * @param metadata metadata
     */
    @Keep
    public void setMetadata(VisionImageMetadata metadata) {
        mMetadata = metadata;
    }

    /**
     * get metadata
     *
     * @return metadata
     */
    @Keep
    public VisionImageMetadata getMetadata() {
        return mMetadata;
    }

    /**
     * set bitmap
     *
     * @param bitmap bitmap
     */
    @Keep
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /**
     * convert bitmap argb config dynamically.
     * If use ARGB_8888, it will performance better than ARGB_F16.
     *
     * @return 0 for success, 200 if there is no bitmap.
     */
    @Keep
    public int convertBitmapConfig(Bitmap.Config config) {
        if (mBitmap == null) {
            // 200 means there is no bitmap, and nothing is changed.
            return 200;
        }
        // The copy is mutable and replaces mBitmap. The previous bitmap is not recycled here.
        mBitmap = mBitmap.copy(config, true);
        return 0;
    }
}
