/*
 * Connects the app to the VisionQA client for image question answering. imgUpload shrinks and
 * re-encodes a bitmap, saves it in an external cache folder capped by deleting old files, and asks
 * VisionQA to upload it. The upload result comes back through the callback, which stores it in a
 * static five-entry LRU cache and signals a condition. getResourceEntity waits on that condition
 * while an upload is still running. Inference chunks and risk-control events are forwarded to the
 * listener, and fixed replies stand in for requests without network or with an unusable picture.
 * initVqaController has to run first so that the callback and the listener are in place.
 */
package com.hihonor.lens.vqa.mmqa.visionqa;

import util.ByteUtils;

import logging.Logger2;

import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.lens.vqa.mmqa.beans.ErrorType;
import com.hihonor.lens.vqa.mmqa.beans.LruCache;
import com.hihonor.lens.vqa.mmqa.beans.ResourceEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Deque;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * VQA控制器
 *
 */
public class VqaController {

    private static final String TAG = "VqaController";

    // 缓存图片最大个数
    private static final int CACHE_LIMIT_COUNT = 50;

    // 每次删除图片的个数
    private static final int CACHE_DELETE_COUNT = 20;

    // 缓存VQA的文件夹名
    private static final String CACHE_VQA_DIR = "/VisionQA";

    // LRU缓存资源，输出最近使用的5条访问记录
    private static final LruCache<String, ResourceEntity> CACHE = new LruCache<>(5);

    // 回复请检查网络状态的提示语
    private final static String RESPONSE_WITHOUT_NETWORK = "对于这个问题，暂时无法提供详细的回答，请您检查网络状态！";

    // 回复请刷新镜头的提示语
    private final static String RESPONSE_WITH_INVALID_PIC = "为了更准确地帮到你，请换个拍摄角度，再问一遍吧。";

    // 压缩后图片允许的最大字节数
    private static final int SCALED_IMAGE_SIZE = 4_000_000;

    // VQA图片最长边，超过该值的图片不被接受
    private static final int VQA_IMAGE_MAX_LENGTH = 20_000;

    // 图片归一化缩放的基准边长
    private static final int VQA_SCALE_STANDARD = 1_000;

    /**
     * One lock guards both the upload wait and the upload signal, so a signal cannot fall between
     * a check and an await.
     */
    private final Lock mUploadLock = new ReentrantLock();

    private final Condition mPlayWait = mUploadLock.newCondition();

    private final VisionQA mVisionQA = new VisionQA();

    private IStreamTextCallback mListener;

    /**
     * File names are millisecond timestamps, so a sorted copy lists the oldest first while the
     * names have the same number of digits. Only successful deletions count toward the 20, and
     * files that fail to delete are skipped.
     */
    private void deleteOldestImages(File dir, Set<String> fileNames) {
        synchronized (fileNames) {
            int count = 0;
            Set<String> names = new TreeSet<>(fileNames);
            for (String fileName : names) {
                // 删除CACHE_DELETE_COUNT个图片后，即进行停止删除。
                if (count >= CACHE_DELETE_COUNT) {
                    break;
                }
                File oldImg = new File(dir, fileName);
                boolean ok = oldImg.delete();
                if (ok) {
                    fileNames.remove(fileName);
                    count++;
                }
            }
        }
    }

    /**
     * Returns null for a null input, a zero dimension, or a longest side over 20,000 px. Otherwise
     * the result is decoded from the JPEG bytes, so it matches what was compressed.
     */
    private Bitmap getScaleBitmapForVQA(Bitmap inBitmap, int maxSize) {
        Bitmap resultBitmap = null;
        if (null == inBitmap) {
            return null;
        }
        int inWidth = inBitmap.getWidth();
        int inHeight = inBitmap.getHeight();
        Logger2.i(TAG, "bitmap width:" + inWidth + ", height:" + inHeight);

        // 宽和高必须大于0。
        if (inWidth <= 0 || inHeight <= 0) {
            Logger2.w(TAG, "bitmap width or height is 0");
            return resultBitmap;
        }

        int maxLength = Math.max(inWidth, inHeight);

        // 最长边不能大于20000
        if (maxLength > VQA_IMAGE_MAX_LENGTH) {
            Logger2.i(TAG, "bitmap width or height is over specification");
            return resultBitmap;
        }

        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int size = 1;
        int minLength = Math.min(inWidth, inHeight);
        // 对图片进行归一化处理
        if (minLength > VQA_SCALE_STANDARD) {
            // Integer scale factor from the short side: 4000x3000 gives 3000/1000 = 3, so the
            // image becomes 1333x1000; a short side of 1999 gives 1 and no scaling.
            size = minLength / VQA_SCALE_STANDARD;
        }
        Bitmap scaledBitmap = inBitmap;
        // 存在可压缩的空间，按比例缩小长宽
        if (size > 1) {
            int config = 0;
            if (inBitmap.getConfig() == Bitmap.Config.ARGB_8888) {
                config = 1;
            }
            Bitmap argbBitmap = inBitmap;
            // A bitmap that is not ARGB_8888 is first copied to ARGB_8888 for scaling, and that
            // temporary copy is recycled afterwards. The caller's bitmap is never recycled here.
            if (config == 0) {
                argbBitmap = inBitmap.copy(Bitmap.Config.ARGB_8888, true);
            }

            scaledBitmap = Bitmap.createScaledBitmap(argbBitmap, inWidth / size, inHeight / size, true);
            if (config == 0) {
                argbBitmap.recycle();
            }
        }
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        int byteSize = baos.toByteArray().length;

        // 超出大小，继续压缩。
        while (byteSize > maxSize) {
            baos.reset(); //重置baos即清空baos
            quality -= 10; //每次都减少10
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); //压缩quality%
            byteSize = baos.toByteArray().length;
            if (quality < 0) {
                break;
            }
        }

        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        resultBitmap = BitmapFactory.decodeStream(bais);
        try {
            baos.close();
            bais.close();
        } catch (IOException e) {
            Logger2.e(TAG, "closeSilently got exception:" + e.getMessage());
        }
        return resultBitmap;
    }

    private IVisionQACallback getVisionQACallback() {
        return new IVisionQACallback() {
            @Override
            public void onError(ErrorType errorType, String errorMsg) {
                Logger2.e(TAG, "onError, errorType:" + errorType + ", message:" + errorMsg);
            }

            @Override
            public void onUpload(String image, ResourceEntity entity) {
                Logger2.i(TAG, "onUpload, resourceId:" + image);
                CACHE.put(image, entity);
                notifyUpload();
            }

            @Override
            public void onStreamResult(String requestId, String traceId, String sentence, String messageId,
                    boolean last) {
                Logger2.i(TAG, "onPartialResult, partialResult:" + ByteUtils.hideText(sentence, true));
                Optional.ofNullable(mListener)
                        .ifPresent(
                                (listener) -> listener.onStreamResult(requestId, traceId, sentence, messageId, last));
            }

            @Override
            public void onRiskControl(ErrorType errorType, String requestId, String traceId, String errorMsg) {
                // The incoming error type and message are replaced by RISK_CONTROL and a fixed
                // text before reaching the listener. Plain errors in onError are only logged.
                Optional.ofNullable(mListener)
                        .ifPresent(
                                (listener) -> listener.onInferError(requestId, traceId, ErrorType.RISK_CONTROL,
                                        "RISK CONTROL"));
            }
        };
    }

    /**
     * Condition.signal requires the lock to be held. It wakes one thread waiting in waitUpload.
     */
    private void notifyUpload() {
        try {
            mUploadLock.lock();
            mPlayWait.signal();
            Logger2.d(TAG, "notifyUpload");
        } finally {
            mUploadLock.unlock();
        }
    }

    /**
     * Returns "" when the cache folder cannot be created. Otherwise it returns the canonical path
     * of the new timestamp-named file.
     */
    private String saveBitmapToCache(Context context, Bitmap bitmap) throws IOException {
        File areaRaiders = context.getExternalCacheDir();
        File parent = new File(areaRaiders, CACHE_VQA_DIR);
        if (!parent.exists()) {
            // 创建缓存文件夹
            boolean ok = parent.mkdirs();
            Logger2.d(TAG, CACHE_VQA_DIR + " mkdirs:" + ok);
            if (!ok) {
                return "";
            } else {
                parent = new File(areaRaiders, CACHE_VQA_DIR);
            }
        }

        // 超过50张，删除最早的20张图片
        String fileName = String.valueOf(System.currentTimeMillis());
        File[] files = parent.listFiles();
        // At 50 or more files, up to 20 of the oldest are deleted before the new file is written,
        // which keeps the folder bounded.
        if (files != null && files.length >= CACHE_LIMIT_COUNT) {
            Set<String> fileNames = new TreeSet<>();
            for (File file : files) {
                if (file != null && file.exists()) {
                    fileNames.add(file.getName());
                }
            }
            deleteOldestImages(parent, fileNames);
        }

        File target = new File(parent, fileName + ".png");
        BitmapUtils2.saveToFile(bitmap, target);
        return target.getCanonicalPath();
    }

    /**
     * await releases the lock while waiting, even though getResourceEntity already holds it
     * reentrantly, and takes it back before returning. There is no timeout: it returns only on a
     * signal, an interrupt, or a spurious wakeup.
     */
    private void waitUpload() {
        try {
            mUploadLock.lock();
            mPlayWait.await();
            Logger2.d(TAG, "waitUpload");
        } catch (InterruptedException e) {
            Logger2.w(TAG, "waitUpload error");
        } finally {
            mUploadLock.unlock();
        }
    }

    /**
     * 中断上传任务
     */
    public void cancelUpload() {
        Logger2.i(TAG, "cancelUpload");
        mVisionQA.cancelLatestUploadTask();
        // Also signals, so a thread blocked in getResourceEntity wakes and gets null instead of
        // waiting for a result that will not come.
        notifyUpload();
    }

    /**
     * 中断请求
     */
    public void cancelVQA() {
        Logger2.i(TAG, "cancelVQA");
        mVisionQA.cancelLatestVQATask();
    }

    /**
     * 获取资源实体类
     *
     * @param request 请求ID
     * @return 资源实体类
     */
    public ResourceEntity getResourceEntity(String request) {
        if (TextUtils.isEmpty(request)) {
            Logger2.w(TAG, "request is null.");
            return null;
        }
        // Waits only while an upload is running and its result is not cached yet (the result is
        // cached before the signal). Afterwards the cache may still lack the id (cancelled, failed
        // or evicted), which gives null.
        mUploadLock.lock();
        try {
            if (mVisionQA.isUploading() && CACHE.get(request) == null) {
                Logger2.w(TAG, "waiting to upload, requestId:" + request);
                waitUpload();
            }
        } finally {
            mUploadLock.unlock();
        }
        return CACHE.get(request);
    }

    /**
     * 图片上传
     *
     * @param context 上下文
     * @param bitmap 图片
     * @param requestId 请求id
     */
    public void imgUpload(Context context, Bitmap bitmap, String requestId) {
        Logger2.i(TAG, "imgUpload");
        String path = null;
        // path stays null if scaling fails or saving throws, and becomes "" with no context or
        // when the folder cannot be made. The upload is requested in every case.
        Bitmap scaledBitmap = getScaleBitmapForVQA(bitmap, SCALED_IMAGE_SIZE);
        if (null != scaledBitmap && !scaledBitmap.isRecycled()) {
            try {
                // 把图片保存到临时文件夹
                path = (null == context) ? "" : saveBitmapToCache(context, scaledBitmap);
                Logger2.i(TAG, "bitmap path:" + ByteUtils.hidePath(path));
            } catch (IOException e) {
                Logger2.e(TAG, "save bit map error.");
            }
        } else {
            Logger2.e(TAG, "upload, bitmap is null or recycled");
        }
        mVisionQA.upload(path, requestId);
    }

    /**
     * 初始化vqa控制器
     *
     * @param context 上下文
     * @param listener 回调
     */
    public void initVqaController(Context context, IStreamTextCallback listener) {
        // The listener must be set before the callback is installed, because the callback forwards
        // through mListener.
        this.mListener = listener;
        mVisionQA.init(context);
        mVisionQA.setVisionQACallback(getVisionQACallback());
    }

    /**
     * 是否在推理
     *
     * @return 是否在推理
     */
    public boolean isInferring() {
        return mVisionQA.isInferring();
    }

    /**
     * 是否在上传
     *
     * @return 是否在上传
     */
    public boolean isUploading() {
        return mVisionQA.isUploading();
    }

    /**
     * 请求VQA
     *
     * @param requestId 请求id
     * @param traceId traceId
     * @param deque 问题队列
     */
    public void requestVQA(String requestId, String traceId, Deque<InputMessage> deque) {
        Logger2.i(TAG, "requestVQA");
        // A request without a trace id is dropped before inference, and the listener gets no reply
        // for it.
        if (TextUtils.isEmpty(traceId)) {
            Logger2.e(TAG, "infer, traceId is null");
            return;
        }
        mVisionQA.infer(requestId, traceId, deque);
    }

    /**
     * 虚化、漆黑等图片导致的不可用请求
     *
     * @param requestId 请求ID
     * @param traceId traceId
     */
    public void requestVQAWithInvalidPic(String requestId, String traceId) {
        Logger2.w(TAG, "requestVQAWithInvalidPic");
        // A fixed reply with no network call: the same text is passed as both the sentence and the
        // message id, and last=true marks it as a complete answer.
        Optional.ofNullable(mListener)
                .ifPresent((listener) -> listener.onStreamResult(requestId, traceId, RESPONSE_WITH_INVALID_PIC,
                        RESPONSE_WITH_INVALID_PIC, true));
    }

    /**
     * 无网时的回复
     *
     * @param requestId 请求ID
     * @param traceId traceId
     */
    public void requestVQAWithoutNet(String requestId, String traceId) {
        Logger2.w(TAG, "requestVQAWithoutNet");
        // Same one-shot pattern as the invalid-picture reply, with the network-check text.
        Optional.ofNullable(mListener)
                .ifPresent((listener) -> listener.onStreamResult(requestId, traceId, RESPONSE_WITHOUT_NETWORK,
                        RESPONSE_WITHOUT_NETWORK, true));
    }
}
