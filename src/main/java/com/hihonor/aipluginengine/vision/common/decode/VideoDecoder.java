package com.hihonor.aipluginengine.vision.common.decode;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.RSInvalidStateException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Decodes the first video track of a file path or content URI into NV21 frames, either on the
 * calling thread or on a background thread feeding mFrameBuffer. There are three modes: every
 * mSkipStep-th frame, exactly requested timestamps, or sync frames near evenly spaced times.
 */
public class VideoDecoder {
    /**
     * For decoder
     */
    public static final int RUN_MODE_SINGLE_THREAD = 0;
    /**
     * In multi-thread mode decoding runs on an executor, and getNextFrameData reads from
     * mFrameBuffer.
     */
    public static final int RUN_MODE_MULTI_THREAD = 1;

    private static final String TAG = "VideoDecoder";
    private static final int FORMAT_YUV420_888 = 1;
    private static final int FORMAT_NV21 = 2;
    private static final int DECODER_THREAD = 0;
    private static final int ROTATOR_SCALER_THREAD = 1;
    private static final int DECODE_MODE_SKIP = 0;
    private static final int DECODE_MODE_REQUEST = 1;
    private static final int DECODE_MODE_IFRAME = 2;
    private static final int AWAIT_TIME = 3;
    private static final int FRAME_TIME_STAMP = 1000;
    private static final int TIME_MS_IN_ONE_SECOND = 1000;
    private static final int FRAME_INTERVAL = 1000000;
    private static final int TIME_US_IN_ONE_SECOND = 1000000;
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private static final long DEFAULT_LONG_VALUE = -1;
    private static final float DEFAULT_FRAME_RATE = 30.0f;
    private static final double DOUBLE_VALUE = 1.25;
    private static final int ORIENTATION_MIN = 90;
    private static final int ORIENTATION_MAX = 270;
    private static final int PROGRESS_MAX = 100;
    private static final int WIDTH_STEP = 4;
    private static final int PLANES = 2;
    private static final int SR_BYTES = 4;
    private static final int BITS_PER_PIXEL = 8;
    private static final int DEFAULT_VALUE = -1;
    private static final int THREAD_POOL_SIZE = 2;
    private static final int WORK_QUEUE_CAP_CAPACITY = 8;
    private static final int TIME_VALUE = 7200;
    private float mOrgFrameRate;
    private MediaExtractor mExtractor = new MediaExtractor();
    private MediaCodec mMediaCodec;
    private MediaFormat mMediaFormat = null;
    private String mFilePath;
    private ScriptIntrinsicYuvToRGB mYuvToRgbIntrinsic;

    private Allocation mAllocationIn;
    private Allocation mAllocationOut;
    private boolean isSawInputEos = false;
    private boolean isSawOutputEos = false;
    private boolean isKeyFrameRateAva = false;
    private RenderScript mRs;
    private long mDuration;
    private byte[] mNv21Bytes;
    private byte[] mOutBytes;
    private byte[] mRowDatas;
    private float mFrameRate;
    private int mOutputFrameCount = 0;
    private int mFrameNumber = 0;
    private int mProgress;
    private boolean isNeedCallback;
    private long mFrameTimestamp = 0;
    private Set<Long> mRequestedFrames = new TreeSet<>();
    private Iterator<Long> mRequestedFrameIterator;
    private long mNextRequestedFrame = 0;
    private int mFrameIntervalUs = FRAME_INTERVAL;
    private float mTargetOutputFrameRate = -1;
    // The shortest edge in pixels for output frames.
    private int mMaxOutputSize = -1;
    private int mWidth;
    private int mHeight;
    private int mSkipStep = 1;
    private int mDecodeMode = DECODE_MODE_SKIP;
    private int mRunMode = RUN_MODE_MULTI_THREAD;
    private int mOrientation;
    private float mScale;
    private Map<Integer, Long> mFrameTimestamps;
    private ExecutorService mExecutor;
    private volatile boolean isStopFlag = false;
    private FrameDataBuffer mOriFrameBuffer = new FrameDataBuffer("OriFrameBuffer");
    private FrameDataBuffer mFrameBuffer = new FrameDataBuffer("FrameBuffer");
    private Context mContext;
    private Paint mPaint = new Paint();
    // max duration for decode
    private int mMaxDuration = TIME_VALUE * TIME_MS_IN_ONE_SECOND;
    private List<Long> mIFrameTimes = new ArrayList<>();
    private Set<Long> mDecodeFrameTimes = new HashSet<>();

    public VideoDecoder(Context context) {
        mContext = context;
    }

    private boolean calculateOutputProperty() {
        if (mMediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            isKeyFrameRateAva = true;
            int originalFrameRate = mMediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            mOrgFrameRate = (float) originalFrameRate;
            // A target of zero or less, or one at or above the source rate, keeps every frame.
            if (mTargetOutputFrameRate <= 0 || originalFrameRate <= mTargetOutputFrameRate) {
                mSkipStep = 1;
                mFrameRate = (float) originalFrameRate;
            } else {
                // Integer division rounds the step down, so the output rate can exceed the target.
                // Example: 30 fps with target 8 gives step 3 and 10 fps.
                mSkipStep = (int) (originalFrameRate / mTargetOutputFrameRate);
                mFrameRate = (float) originalFrameRate / mSkipStep;
            }
        } else {
            RunLog.e(TAG, "frame rate error");
            mSkipStep = 1;
            mFrameRate = DEFAULT_FRAME_RATE;
        }

        if (mMediaFormat.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
            int interval = mMediaFormat.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL);
            // KEY_I_FRAME_INTERVAL is in seconds, so 2 gives 2,000,000 us.
            mFrameIntervalUs = TIME_US_IN_ONE_SECOND * interval;
        } else {
            RunLog.e(TAG, "get frame interval error");
            mFrameIntervalUs = FRAME_INTERVAL;
        }

        if (mMediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
            mOrientation = mMediaFormat.getInteger(MediaFormat.KEY_ROTATION);
        } else {
            RunLog.e(TAG, "get orientation error");
            mOrientation = 0;
        }

        calculateOutputPropertyScale();

        calculateTargetFrameTime();

        RunLog.d(TAG,
            "mSkipStep: " + mSkipStep + ", "
                + "mFrameRate: " + mFrameRate + ", "
                + "mOrientation: " + mOrientation + ", "
                + "mScale: " + mScale + ", "
                + "mWidth: " + mWidth + ", "
                + "mHeight: " + mHeight
        );
        return true;
    }

    private void calculateOutputPropertyScale() {
        try {
            // At 90 or 270 degrees the displayed width is the coded height, so the two are swapped
            // before scaling.
            if (mOrientation == ORIENTATION_MIN || mOrientation == ORIENTATION_MAX) {
                mWidth = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                mHeight = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            } else {
                mWidth = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                mHeight = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            }
            if (mMaxOutputSize > 0 && mWidth > 0 && mHeight > 0) {
                // The shortest edge is scaled down to mMaxOutputSize and never up. The width is
                // then rounded down to a multiple of 4, and the scale is recomputed from it.
                // Example: 1920x1080 with limit 500 gives 0.463, width 888, scale 0.4625 and
                // height 499.
                float edgeSize = (float) mMaxOutputSize / (Math.min(mWidth, mHeight));
                mScale = (edgeSize >= 1) ? 1 : edgeSize;
                if (mScale < 1) {
                    int scaledWidth = (int) (mWidth * mScale) / WIDTH_STEP * WIDTH_STEP;
                    mScale = (float) scaledWidth / mWidth;
                    mWidth = scaledWidth;
                    mHeight = (int) (mHeight * mScale);
                }
            } else {
                mScale = 1;
            }
        } catch (ClassCastException ex) {
            RunLog.e(TAG, "get w/h error");
            mWidth = -1;
            mHeight = -1;
            mScale = 1;
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void calculateTargetFrameTime() {
        if (mDecodeMode != DECODE_MODE_IFRAME) {
            return;
        }
        if (mRequestedFrames == null) {
            return;
        }
        if (!mRequestedFrames.isEmpty()) {
            mRequestedFrames.clear();
        }
        // Example: at 30 fps the interval is 33333 us and the step is 30, so the requested times
        // are 0, 999990, 1999980 and so on below mDuration. mDuration itself is always added last.
        // The TreeSet keeps them ascending and drops duplicates.
        long interval = (long) (TIME_US_IN_ONE_SECOND / (mOrgFrameRate > 0 ? mOrgFrameRate : DEFAULT_FRAME_RATE));
        int index = 0;
        int step = mOrgFrameRate > 0 ? (int) mOrgFrameRate : 30;
        if (mSkipStep > 1) {
            step = mSkipStep;
        }
        // With a duration of zero or less the loop adds nothing, and only mDuration is requested.
        for (long t = 0; t < mDuration; ) {
            mRequestedFrames.add(t);
            index++;
            t = interval * index * step;
        }
        // Add frame of last time
        mRequestedFrames.add(mDuration);
        mRequestedFrameIterator = mRequestedFrames.iterator();
        if (mRequestedFrameIterator.hasNext()) {
            mNextRequestedFrame = mRequestedFrameIterator.next();
            RunLog.d(TAG, "next request frame is: " + mNextRequestedFrame);
        }
    }

    private boolean checkValid(long frameTime) {
        if (mDecodeMode == DECODE_MODE_REQUEST) {
            // Request mode keeps only frames whose microsecond timestamp exactly equals a
            // requested value. A request that falls between two frames never matches.
            return mRequestedFrames.contains(frameTime);
        } else if (mDecodeMode == DECODE_MODE_IFRAME) {
            // I-frame mode keeps only samples a seek landed on, and each such timestamp only once,
            // since later seeks can land on the same sync sample again.
            if (mDecodeFrameTimes.contains(frameTime)) {
                return false;
            }
            return mIFrameTimes.contains(frameTime);
        } else {
            return true;
        }
    }

    private int getChannelOffset(Image.Plane plane, int w, int h, Rect rect, int offset, int pixelStride, int colorId) {
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStrideValue = plane.getPixelStride();
        int shift = (colorId == 0) ? 0 : 1;
        int readWidth = w >> shift;
        int readHeight = h >> shift;
        // Start at the crop origin. Chroma planes are subsampled by two in both directions, so the
        // crop offsets and sizes are halved for them. Example: crop left 16, top 8, rowStride 1024
        // and pixel stride 2 give a start of 4*1024 + 8*2 = 4112.
        buffer.position((rect.top >> shift) * rowStride + (rect.left >> shift) * pixelStrideValue);
        for (int row = 0; row < readHeight; row++) {
            int length;
            // When source and destination are both tightly packed, the row is copied in one bulk
            // get. Otherwise samples are picked every pixelStrideValue bytes and written every
            // pixelStride bytes, which interleaves U and V for NV21.
            if (pixelStrideValue == pixelStride && pixelStride == 1) {
                length = readWidth;
                buffer.get(mNv21Bytes, offset, length);
                offset += length;
            } else {
                // Only the bytes up to the last sample of the row are read, not the whole row
                // stride. The last row of a plane may end right after its final sample, and
                // reading rowStride bytes there would run past the buffer limit.
                length = (readWidth - 1) * pixelStrideValue + 1;
                buffer.get(mRowDatas, 0, length);
                for (int col = 0; col < readWidth; col++) {
                    mNv21Bytes[offset] = mRowDatas[col * pixelStrideValue];
                    offset += pixelStride;
                }
            }
            // The jump to the next row is left out after the last row for the same reason: moving
            // the position past the limit throws.
            if (row < readHeight - 1) {
                buffer.position(buffer.position() + rowStride - length);
            }
        }
        return offset;
    }

    private byte[] getDataFromImage(Image image, int colorFormat) {
        RunLog.d(TAG, "will getDataFromImage()");
        if (!isImageFormatSupported(image)) {
            RunLog.d(TAG, "can't convert Image to byte array, format " + image.getFormat());
            return new byte[0];
        }
        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int w = crop.width();
        int h = crop.height();
        Image.Plane[] planes = image.getPlanes();
        // For YUV_420_888 getBitsPerPixel is 12, so a 640x480 crop needs 460800 bytes: 307200 of
        // luma followed by 153600 of chroma.
        mNv21Bytes = new byte[w * h * ImageFormat.getBitsPerPixel(format) / BITS_PER_PIXEL];
        // mRowDatas must hold the longest row read in the strided path. The luma row stride covers
        // the chroma rows too, because a half-width row with pixel stride 2 spans at most w - 1
        // bytes.
        if (mRowDatas == null || mRowDatas.length != planes[0].getRowStride()) {
            mRowDatas = new byte[planes[0].getRowStride()];
        }
        return getNv21Bytes(planes, w, h, colorFormat, crop);
    }

    private FrameData getFrameData() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            // Each call pushes one input sample and waits up to 10 ms for one output buffer. Null
            // means nothing was ready, the buffer was empty or skipped, or the stream ended, so
            // callers loop until a frame arrives or isEnd() is true.
            if (!isSawOutputEos && mMediaCodec != null) {
                sawInputEos();
                int outputBufferIndex = mMediaCodec.dequeueOutputBuffer(info, DEFAULT_TIMEOUT_US);
                if (outputBufferIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        isSawOutputEos = true;
                    }
                    if (info.size != 0) {
                        return getFrameDataById(outputBufferIndex);
                    }
                }
            }
        } catch (MediaCodec.CryptoException | IllegalStateException ex) {
            RunLog.e(TAG, "framedata error : report Exception state, " + ex.getMessage());
            isSawOutputEos = true;
        }
        return null;
    }

    private FrameData getFrameDataById(int outputBufferIndex) {
        FrameData frameData = null;
        // Skip mode releases every frame whose output index is not a multiple of mSkipStep without
        // reading its image. With step 3, frames 0, 3, 6 and so on are kept.
        if (mDecodeMode == DECODE_MODE_SKIP && mOutputFrameCount % mSkipStep != 0) {
            // Skip
        } else {
            Image image = mMediaCodec.getOutputImage(outputBufferIndex);
            if (image == null) {
                return null;
            }
            // Image timestamps are in nanoseconds. Dividing by 1000 gives microseconds, the unit
            // of extractor sample times, requested frames and mDuration, and every comparison
            // below relies on that.
            mFrameTimestamp = image.getTimestamp() / FRAME_TIME_STAMP;
            frameData = new FrameData();
            frameData.setTimestamp(mFrameTimestamp);
            boolean isValid = checkValid(mFrameTimestamp);
            frameData.setValid(isValid);
            if (isValid) {
                byte[] imgByte = getDataFromImage(image, FORMAT_NV21);
                if (imgByte != null && imgByte.length > 0) {
                    frameData.setYuvByte(imgByte);
                    frameData.setWidth(image.getCropRect().width());
                    frameData.setHeight(image.getCropRect().height());
                    mDecodeFrameTimes.add(mFrameTimestamp);
                } else {
                    // An empty conversion result means the image format is not handled, and
                    // decoding is ended rather than retried.
                    isSawOutputEos = true;
                    frameData = null;
                }
            }
            if (mDecodeMode == DECODE_MODE_IFRAME) {
                // set the next request frame
                if (mRequestedFrameIterator.hasNext()) {
                    mNextRequestedFrame = mRequestedFrameIterator.next();
                    // After each decoded frame, move to the next requested time and seek to the
                    // sync sample at or before it, but only if the extractor has not already
                    // passed that time.
                    long sampleTimeCache = mExtractor.getSampleTime();
                    // Seek only if the extractor is behind the next requested frame
                    if (sampleTimeCache < mNextRequestedFrame) {
                        mExtractor.seekTo(mNextRequestedFrame, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        // Move on to later requested frames until the seek lands past the cached sample time
                        long sampleTime = mExtractor.getSampleTime();
                        while (sampleTime <= sampleTimeCache) {
                            if (mRequestedFrameIterator.hasNext()) {
                                mNextRequestedFrame = mRequestedFrameIterator.next();
                                mExtractor.seekTo(mNextRequestedFrame, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                sampleTime = mExtractor.getSampleTime();
                            } else {
                                break;
                            }
                        }
                        // The landing time is recorded so that checkValid accepts the frame
                        // decoded from it.
                        mIFrameTimes.add(sampleTime);
                    }
                } else {
                    // Init with invalid timestamp
                    mNextRequestedFrame = -1;
                }
            }
            // The image is closed before its buffer is handed back through releaseOutputBuffer.
            image.close();
        }
        mMediaCodec.releaseOutputBuffer(outputBufferIndex, true);
        // This counts skipped buffers too, so the skip pattern follows decode order.
        ++mOutputFrameCount;
        return frameData;
    }

    private byte[] getNv21Bytes(Image.Plane[] planes, int w, int h, int colorFormat, Rect rect) {
        int offset = 0;
        int pixelStride = 1;
        for (int colorId = 0; colorId < planes.length; colorId++) {
            switch (colorId) {
                case 0:
                    offset = 0;
                    pixelStride = 1;
                    break;
                case 1:
                    if (colorFormat == FORMAT_YUV420_888) {
                        offset = w * h;
                        pixelStride = 1;
                    } else if (colorFormat == FORMAT_NV21) {
                        // NV21 stores V then U interleaved after the luma block. Plane 1 (U)
                        // therefore starts one byte after w*h and plane 2 (V) starts at w*h, both
                        // with stride 2.
                        offset = w * h + 1;
                        pixelStride = 2;
                    }
                    break;
                case 2:
                    if (colorFormat == FORMAT_YUV420_888) {
                        // In the planar layout U follows the w*h luma bytes and V follows U's
                        // w*h/4 bytes, so V starts at w*h*1.25. For 640x480 that is 384000.
                        offset = (int) (w * h * DOUBLE_VALUE);
                        pixelStride = 1;
                    } else if (colorFormat == FORMAT_NV21) {
                        offset = w * h;
                        pixelStride = 2;
                    }
                    break;
                default:
                    RunLog.w(TAG, "illegal plane " + colorId);
                    break;
            }
            offset = getChannelOffset(planes[colorId], w, h, rect, offset, pixelStride, colorId);
        }
        return mNv21Bytes;
    }

    /**
     * Returns the index of the first video track, or -1 when there is none.
     */
    private static int getVideoTrack(MediaExtractor mediaExtractor) {
        int n = mediaExtractor.getTrackCount();
        int selectedTrack = DEFAULT_VALUE;
        for (int i = 0; i < n; i++) {
            MediaFormat format = mediaExtractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (mime.startsWith("video/")) {
                RunLog.d(TAG, "Extractor selected track " + i + " (" + mime + "): " + format);
                selectedTrack = i;
                break;
            }
        }
        return selectedTrack;
    }

    private boolean isColorFormatSupported(int colorFormat,
                                           MediaCodecInfo.CodecCapabilities caps) {
        for (int c : caps.colorFormats) {
            if (c == colorFormat) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        switch (format) {
            case ImageFormat.NV21:
            case ImageFormat.YUV_420_888:
            case ImageFormat.YV12:
                return true;
            default:
                break;
        }
        RunLog.d(TAG, "unsupported image format: " + format);
        return false;
    }

    private boolean isSupportInternal(String filePath) {
        try {
            if (filePath.startsWith("content://")) {
                ParcelFileDescriptor pfd = null;
                try {
                    ContentResolver resolver = mContext.getContentResolver();
                    Uri uri = Uri.parse(filePath);
                    pfd = resolver.openFileDescriptor(uri, "r");
                    if (pfd != null) {
                        // The descriptor is closed right after setDataSource; the extractor keeps
                        // its own reference to the file.
                        mExtractor.setDataSource(pfd.getFileDescriptor());
                    } else {
                        RunLog.w(TAG, "openFileDescriptor error.");
                        return false;
                    }
                } finally {
                    if (pfd != null) {
                        pfd.close();
                    }
                }
            } else {
                mExtractor.setDataSource(filePath);
            }
            return true;
        } catch (IOException e) {
            RunLog.e(TAG, "isSupport exception occur!");
            return false;
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private boolean prepareFile() {
        try {
            // mFilePath may be a content provider URI
            if (mFilePath.startsWith("content://")) {
                ParcelFileDescriptor pfd = null;
                try {
                    ContentResolver resolver = mContext.getContentResolver();
                    Uri uri = Uri.parse(mFilePath);
                    pfd = resolver.openFileDescriptor(uri, "r");
                    if (pfd != null) {
                        mExtractor.setDataSource(pfd.getFileDescriptor());
                    } else {
                        RunLog.w(TAG, "openFileDescriptor error.");
                        return false;
                    }
                } catch (SecurityException ex) {
                    RunLog.e(TAG, "Video Path is not exported!");
                    return false;
                } finally {
                    if (pfd != null) {
                        pfd.close();
                    }
                }
            } else {
                mExtractor.setDataSource(mFilePath);
            }

            int trackIndex = getVideoTrack(mExtractor);
            if (trackIndex < 0) {
                RunLog.w(TAG, "no video track in file: " + mFilePath);
                return false;
            }
            // The first video track is selected, and all later reads and seeks work on it.
            mExtractor.selectTrack(trackIndex);
            mMediaFormat = mExtractor.getTrackFormat(trackIndex);
            if (mMediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                long originalDuration = mMediaFormat.getLong(MediaFormat.KEY_DURATION);
                mDuration = originalDuration;
                long nowSeconds = originalDuration / 1000;
                if (nowSeconds > mMaxDuration) {
                    mExtractor.release();
                    RunLog.i(TAG, "Video length is " + mDuration + "us larger than " + mMaxDuration + "us");
                    return false;
                }
            }
            String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
            mMediaCodec = MediaCodec.createDecoderByType(mime);

            MediaCodecInfo codecInfo = mMediaCodec.getCodecInfo();
            MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mime);

            showSupportedColorFormat(caps);

            int colorFormatType = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;

            // Preparation fails without YUV420Flexible support, since the output copy only handles
            // YUV image planes.
            if (isColorFormatSupported(colorFormatType, mMediaCodec.getCodecInfo()
                .getCapabilitiesForType(mime))) {
                mMediaFormat.setInteger(
                    MediaFormat.KEY_COLOR_FORMAT, colorFormatType);
                RunLog.i(TAG, "set decode color format YUV420Flexible to type ");
            } else {
                RunLog.w(TAG, "unable to set decode color format YUV420Flexible, it is not supported");
                return false;
            }

        } catch (IOException | IllegalArgumentException ex) {
            RunLog.e(TAG, "prepare error: Exception, " + ex.getMessage());
            return false;
        }

        return true;
    }

    private boolean prepareMultiThread() {
        if (mRunMode == RUN_MODE_MULTI_THREAD) {
            // Two fixed threads and a queue of eight tasks. Only the decoder task is submitted
            // here.
            mExecutor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE,
                0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(WORK_QUEUE_CAP_CAPACITY));
            // The stop flag is cleared before the decoder task is submitted. A leftover true from
            // an earlier stop would end its loop at once.
            isStopFlag = false;
            Runnable decoderRunnable = getRunnable(DECODER_THREAD);
            if (decoderRunnable != null) {
                mExecutor.execute(decoderRunnable);
            } else {
                RunLog.e(TAG, "unable to run decoder thread");
                return false;
            }
            RunLog.i(TAG, "run multi threads");
        } else {
            mExecutor = null;
            RunLog.i(TAG, "run single thread");
        }
        return true;
    }

    private Bitmap rotateAndScaleBitmap(Bitmap bitmap, int orientation, float scale) {
        Bitmap rotateBitmap = bitmap;
        if (bitmap == null) {
            RunLog.w(TAG, "the rotated bimap is null");
            return rotateBitmap;
        }
        if (orientation == 0 && scale >= 1) {
            return rotateBitmap;
        }
        Matrix matrix = new Matrix();
        // Rotating 90 or 270 degrees about the center leaves the result offset by half the
        // width-height difference, and the translation moves it back to the origin. Example:
        // 1920x1080 rotated about (960, 540) spans x 420..1500 and y -420..1500. Translating by
        // (-420, 420) gives 0..1080 by 0..1920.
        matrix.setRotate(orientation, bitmap.getWidth() / (float) (2), bitmap.getHeight() / (float) (2));
        int destWidth;
        int destHeight;
        if (orientation == ORIENTATION_MIN || orientation == ORIENTATION_MAX) {
            int offset = (bitmap.getWidth() - bitmap.getHeight()) / 2;
            matrix.postTranslate(-offset, offset);
            destWidth = (int) ((bitmap.getHeight()) * scale);
            destHeight = (int) ((bitmap.getWidth()) * scale);
        } else {
            destWidth = (int) ((bitmap.getWidth()) * scale);
            destHeight = (int) ((bitmap.getHeight()) * scale);
        }
        // Scale is applied last so it also shrinks the translation. The destination size already
        // uses the swapped, scaled edges.
        matrix.postScale(scale, scale);
        rotateBitmap = Bitmap.createBitmap(destWidth, destHeight,
            Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rotateBitmap);
        canvas.drawBitmap(bitmap, matrix, mPaint);
        // The input bitmap is recycled whenever a new one is drawn, so callers must not use it
        // afterwards. When no rotation or down-scale is needed, the same bitmap is returned
        // untouched.
        if (rotateBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return rotateBitmap;
    }

    /**
     * Feeds at most one sample per call. At the end of the track one empty buffer flagged
     * END_OF_STREAM is queued, and no more input is read after that. Codec errors are only logged.
     */
    private void sawInputEos() {
        try {
            if (!isSawInputEos) {
                int inputBufferId = mMediaCodec.dequeueInputBuffer(DEFAULT_TIMEOUT_US);
                if (inputBufferId >= 0) {
                    if (mDecodeMode == DECODE_MODE_REQUEST) {
                        // The seek is decided after an input buffer is obtained and before
                        // reading, so the sample queued next already comes from the new position.
                        seekIfNeed();
                    }
                    ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inputBufferId);
                    if (inputBuffer != null) {
                        int sampleSize = mExtractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            mMediaCodec.queueInputBuffer(inputBufferId, 0, 0, 0L,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isSawInputEos = true;
                        } else {
                            long presentationTimeUs = mExtractor.getSampleTime();
                            mMediaCodec.queueInputBuffer(inputBufferId, 0, sampleSize,
                                presentationTimeUs, 0);
                            mExtractor.advance();
                        }
                    } else {
                        RunLog.d(TAG, "inputBuffer is null in sawInputEos()");
                    }
                }
            }
        } catch (MediaCodec.CodecException ex) {
            RunLog.e(TAG, "sawInputEOS error : Mediacodec report CodecException state !");
        } catch (MediaCodec.CryptoException | IllegalStateException | IllegalArgumentException ex) {
            RunLog.e(TAG, "sawInputEOS error : Mediacodec report Exception state !");
        }
    }

    private void seekIfNeed() {
        // Advance only once a decoded frame has reached the pending request. A value of -1 means
        // the list is exhausted, and no further seeks happen.
        if (mFrameTimestamp >= mNextRequestedFrame && mNextRequestedFrame >= 0) {
            if (mRequestedFrameIterator.hasNext()) {
                mNextRequestedFrame = mRequestedFrameIterator.next();
                long sampleTimeCache = mExtractor.getSampleTime();
                // Example: with a 1 s I-frame interval and the next request at 3,400,000 us, the
                // boundary is 3,000,000. An extractor at 2,500,000 seeks, while one at 3,100,000
                // keeps reading sequentially.
                // Seek when the extractor is behind the interval start of the next requested frame
                if (sampleTimeCache < mNextRequestedFrame / mFrameIntervalUs * mFrameIntervalUs) {
                    mExtractor.seekTo(mNextRequestedFrame, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    RunLog.d(TAG, "seekTo: " + mExtractor.getSampleTime());
                }
            } else {
                mNextRequestedFrame = DEFAULT_LONG_VALUE;
            }
        }
    }

    private void seekToFirstIFrame() {
        // Seek to the sync frame before the next requested frame
        if (mNextRequestedFrame >= 0) {
            mExtractor.seekTo(mNextRequestedFrame, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long sampleTime = mExtractor.getSampleTime();
            if (!mIFrameTimes.contains(sampleTime)) {
                mIFrameTimes.add(sampleTime);
            }
        }
    }

    private void showSupportedColorFormat(
        MediaCodecInfo.CodecCapabilities caps) {
        RunLog.d(TAG, "supported color format: ");
        for (int c : caps.colorFormats) {
            RunLog.d(TAG, c + "\t");
        }
    }

    // yuv to bitmap
    public Bitmap convertYuvtoBitmap(byte[] src, int format, int width, int height) {
        if (src == null) {
            RunLog.e(TAG, "convertYuvtoBitmap the src data is null");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            // src must be NV21 sized for the coded track width and height used in prepareRs, not
            // the scaled mWidth and mHeight, and prepare() must have succeeded first. The result
            // is also copied into mOutBytes.
            mAllocationIn.copyFrom(src);
            mYuvToRgbIntrinsic.setInput(mAllocationIn);
            mYuvToRgbIntrinsic.forEach(mAllocationOut);
            mAllocationOut.copyTo(mOutBytes);
            mAllocationOut.copyTo(bitmap);
            return bitmap;
        } catch (RSIllegalArgumentException | RSInvalidStateException ex) {
            RunLog.e(TAG, "convertYuvtoBitmap error, width: " + width + "height: " + height);
            return null;
        }
    }

    public long getDuration() {
        return mDuration;
    }

    public float getFrameRate() {
        return mFrameRate;
    }

    public Map<Integer, Long> getFrameTimestamp() {
        return mFrameTimestamps;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean getIsKeyFrameRateAva() {
        return isKeyFrameRateAva;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public FrameData getNextFrameData() {
        FrameData frameData = null;
        try {
            // Multi-thread mode only reads what DecoderRunnable put into mFrameBuffer.
            if (mRunMode == RUN_MODE_MULTI_THREAD) {
                frameData = mFrameBuffer.getFrameData();
            } else {
                // In single-thread mode the seek to the pending requested time is repeated on
                // every call. Frames are pulled until one arrives or the stream ends, so null
                // means the end. Valid frames get the next frame number in mFrameTimestamps.
                if (mDecodeMode == DECODE_MODE_IFRAME) {
                    seekToFirstIFrame();
                }

                do {
                    frameData = getFrameData();
                } while (frameData == null && !isEnd());

                if (frameData != null) {
                    if (frameData.isValid()) {
                        mFrameTimestamps.put(mFrameNumber, mFrameTimestamp);
                        ++mFrameNumber;
                    }
                }
            }
        } catch (MediaCodec.CryptoException | IllegalStateException ex) {
            RunLog.e(TAG, "getNextFrameData error : MediaCodec report CryptoException state!");
        }

        return frameData;
    }

    public float getOrgFrameRate() {
        return mOrgFrameRate;
    }

    public int getOutputFrameCount() {
        return mOutputFrameCount;
    }

    /**
     * Get runnable to handle
     *
     * @param type runnable type
     * @return Runnable
     */
    public Runnable getRunnable(int type) {
        Runnable runnable = null;
        switch (type) {
            case DECODER_THREAD:
                runnable = new DecoderRunnable();
                break;
            case ROTATOR_SCALER_THREAD:
                runnable = new RotatorAndScalerRunnable();
                break;
            default:
                break;
        }
        return runnable;
    }

    public float getScale() {
        return mScale;
    }

    public int getSkipStep() {
        return mSkipStep;
    }

    public int getWidth() {
        return mWidth;
    }

    public boolean isEnd() {
        return isSawOutputEos;
    }

    public boolean isSupport(String filePath) {
        RunLog.d(TAG, "file path=" + filePath);
        if (!isSupportInternal(filePath)) {
            return false;
        }
        int trackIndex = getVideoTrack(mExtractor);
        if (trackIndex < 0) {
            RunLog.w(TAG, "no video track in file");
            return false;
        }
        return true;
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    public boolean prepare() {
        if (mFilePath == null) {
            RunLog.e(TAG, "file is not set");
            return false;
        }

        mFrameNumber = 0;
        // A value of -1 keeps the request-mode seek check from advancing before the first frame is
        // decoded.
        mFrameTimestamp = DEFAULT_LONG_VALUE;
        mFrameTimestamps = new ConcurrentHashMap<>();

        try {
            // prepareFile must run first because it sets mMediaFormat, which
            // calculateOutputProperty, prepareRs and configure all read.
            if (!prepareFile()) {
                RunLog.i(TAG, "prepareFileResult");
                return false;
            }
            isSawInputEos = false;
            isSawOutputEos = false;
            mOutputFrameCount = 0;
            if (!calculateOutputProperty() || !prepareRs()) {
                RunLog.i(TAG, "calculateOutputProperty");
                return false;
            } else {
                // With no surface configured, decoded frames are read as Images through
                // getOutputImage. This relies on the YUV420Flexible color format set in
                // prepareFile.
                mMediaCodec.configure(mMediaFormat, null, null, 0);
                mMediaCodec.start();
            }
        } catch (MediaCodec.CryptoException | IllegalStateException | IllegalArgumentException ex) {
            RunLog.e(TAG, "configure or start error: get Exception error,  " + ex.getMessage());
            return false;
        }
        // Worker threads start only after the codec has started.
        return prepareMultiThread();
    }

    public boolean prepareRs() {
        int w;
        int h;
        try {
            w = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            h = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        } catch (ClassCastException ex) {
            RunLog.e(TAG, "get w/h error");
            return false;
        }

        mRs = RenderScript.create(mContext);
        if (mRs == null) {
            RunLog.e(TAG, "RenderScript create fail");
            return false;
        }

        mYuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(mRs, Element.RGBA_8888(mRs));
        // The allocations are sized from the coded track dimensions. mOutBytes holds 4 bytes per
        // pixel of RGBA output.
        Type.Builder yuvType = new Type.Builder(mRs, Element.U8(mRs)).setX(w).setY(h).setYuvFormat(ImageFormat.NV21);
        mAllocationIn = Allocation.createTyped(mRs, yuvType.create(), Allocation.USAGE_SCRIPT);
        Type.Builder rgbaType = new Type.Builder(mRs, Element.RGBA_8888(mRs)).setX(w).setY(h);
        mAllocationOut = Allocation.createTyped(mRs, rgbaType.create(), Allocation.USAGE_SCRIPT);
        mOutBytes = new byte[w * h * SR_BYTES];
        mNv21Bytes = null;
        return true;
    }

    public void setFile(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFrameRate(float frameRate) {
        this.mFrameRate = frameRate;
    }

    /**
     * Passing false leaves the mode unchanged.
     */
    public void setIFrameDecode(boolean isIFrame) {
        if (isIFrame) {
            mDecodeMode = DECODE_MODE_IFRAME;
        }
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = maxDuration;
    }

    public void setMaxOutputSize(int maxOutputSize) {
        this.mMaxOutputSize = maxOutputSize;
    }

    /**
     * Switches to request mode even when frames is null, keeping any previous set. Values are
     * microsecond timestamps kept ascending by the TreeSet, which the forward-only iterator and
     * seeks depend on. Whichever of this and setIFrameDecode is called last picks the mode;
     * I-frame mode rebuilds the set in prepare().
     */
    public void setRequestFrames(Set<Long> frames) {
        if (frames != null) {
            mRequestedFrames.clear();
            mRequestedFrames.addAll(frames);
            mRequestedFrameIterator = mRequestedFrames.iterator();
            if (mRequestedFrameIterator.hasNext()) {
                mNextRequestedFrame = mRequestedFrameIterator.next();
                RunLog.d(TAG, "next request frame is: " + mNextRequestedFrame);
            }
            RunLog.d(TAG, "requested frames " + mRequestedFrames);
        }
        // Decode mode will be switched to mode REQUEST
        mDecodeMode = DECODE_MODE_REQUEST;
    }

    public void setRunMode(int runMode) {
        this.mRunMode = runMode;
    }

    public void setSkipStep(int skipStep) {
        this.mSkipStep = skipStep;
    }

    public void setTargetOutputFrameRate(float targetOutputFrameRate) {
        this.mTargetOutputFrameRate = targetOutputFrameRate;
    }

    /**
     * The order matters. The flag and the buffer stop let the worker leave its loop, and the
     * executor gets up to 3 seconds to finish before the codec and extractor are released. The
     * extractor is set to null and never recreated, so this instance cannot be prepared again.
     */
    public void stop() {
        isStopFlag = true;
        mFrameBuffer.stop();
        if (mExecutor != null) {
            mExecutor.shutdown();
            try {
                if (!mExecutor.awaitTermination(AWAIT_TIME, TimeUnit.SECONDS)) {
                    RunLog.e(TAG, "executor termination failed");
                }
            } catch (InterruptedException e) {
                RunLog.e(TAG, "executor termination failed: " + e);
            }
            mExecutor = null;
        }
        if (mMediaCodec != null) {
            try {
                // try to stop and release mediacodec
                mMediaCodec.stop();
            } catch (MediaCodec.CodecException e1) {
                RunLog.e(TAG, "mediacode stop failed !!!");
            } catch (IllegalStateException e2) {
                RunLog.e(TAG, "mediacode stop failed, catch the IllegalStateException !!!");
            } finally {
                try {
                    mMediaCodec.release();
                    mMediaCodec = null;
                } catch (MediaCodec.CodecException e1) {
                    RunLog.e(TAG, "mediacode release failed !!!");
                } catch (IllegalStateException e2) {
                    RunLog.e(TAG, "mediacode release failed, catch the IllegalStateException !!!");
                }
            }
        }
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
        if (mFrameTimestamps != null) {
            mFrameTimestamps.clear();
        }
        if (mRequestedFrames != null) {
            mRequestedFrames.clear();
        }
        if (mIFrameTimes != null) {
            mIFrameTimes.clear();
        }
        if (mDecodeFrameTimes != null) {
            mDecodeFrameTimes.clear();
        }
        // This releases every RenderScript context in the process, not only mRs.
        RenderScript.releaseAllContexts();
    }


    /**
     * Decodes frames straight into mFrameBuffer and marks its end when decoding runs out. Invalid
     * frames are logged and dropped.
     */
    public class DecoderRunnable implements Runnable {
        private DecoderRunnable() {}

        @Override
        public void run() {
            FrameData frameData;
            if (mDecodeMode == DECODE_MODE_IFRAME) {
                seekToFirstIFrame();
            }
            while (!isStopFlag) {
                frameData = null;
                do {
                    frameData = getFrameData();
                } while (frameData == null && !isEnd());
                if (frameData == null) {
                    mFrameBuffer.setEndFlag();
                    RunLog.d(TAG, "decode end");
                    break;
                }

                if (mDuration > 0 && isNeedCallback) {
                    // Progress is in percent and only rises. Timestamp and duration are both in
                    // microseconds, so 2,500,000 of 10,000,000 gives 25.
                    int progress = (int) (frameData.getTimestamp() * PROGRESS_MAX / mDuration);
                    if (progress > mProgress) {
                        mProgress = progress;
                    }
                }
                if (frameData.isValid()) {
                    mFrameTimestamps.put(mFrameNumber, mFrameTimestamp);
                    ++mFrameNumber;
                    mFrameBuffer.setFrameData(frameData);
                } else {
                    RunLog.d(TAG, "frameData is not valid in DecoderRunnable()");
                }
            }
        }
    }

    /**
     * Moves frames from mOriFrameBuffer to mFrameBuffer after rotation and scaling. The first
     * invalid frame ends the loop without marking the end of mFrameBuffer.
     */
    public class RotatorAndScalerRunnable implements Runnable {
        private RotatorAndScalerRunnable() {}

        @Override
        public void run() {
            FrameData frameData;
            while (!isStopFlag) {
                frameData = mOriFrameBuffer.getFrameData();
                if (frameData == null) {
                    mFrameBuffer.setEndFlag();
                    RunLog.d(TAG, "rotate and scale frame end");
                    break;
                }
                if (frameData.isValid()) {
                    Bitmap bitmapCache = frameData.getBitmap();
                    frameData.setBitmap(rotateAndScaleBitmap(bitmapCache, mOrientation, mScale));
                    mFrameBuffer.setFrameData(frameData);
                } else {
                    RunLog.d(TAG, "frameData is not valid");
                    break;
                }
            }
        }
    }
}
