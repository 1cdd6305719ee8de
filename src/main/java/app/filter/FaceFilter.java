/*
 * Decides whether a bitmap shows a face by running a shared face detector on a background task and
 * waiting a bounded time for the result. hasFace runs detectFaces asynchronously. detectFaces
 * creates the detector on first use through ensureDetector, then detects with five requested
 * features. close releases the detector. Creating and closing the detector are serialized on lock.
 */
package app.filter;

import app.channel.CallerKeyUtils;
import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.mcs.intelligence.visionkit.api.FaceDetector;
import com.hihonor.aipluginengine.vision.common.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.data.VisionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * @description 用于判断图片中是否包含面孔
 * 核心逻辑在detectFaces中，hasFace异步执行检测并最多等待5秒
 */
public class FaceFilter {
    /**
     * Created lazily by ensureDetector and cleared by close; volatile so detectFaces can read it
     * outside the lock.
     */
    public volatile FaceDetector detector;
    public final Object lock = new Object();

    /**
     * 检测图片中的面孔
     *
     * @param headImage 检测图片
     */
    public final VisionResult detectFaces(Context context, Bitmap headImage) {
        // 初始化检测特性列表
        List<String> strings = new ArrayList<>();
        // This list is passed to getClient only when the detector is first created, but it is
        // passed to every detect call.
        strings.add("face_detect_feature");
        strings.add("face_attribute_RGA_detect_feature");
        strings.add("face_feature_extract_feature");
        strings.add("face_quality_detect_feature");
        strings.add("face_poster_detect_feature");
        // 获取FaceDetect检测引擎
        ensureDetector(context, strings);

        VisionImage image = VisionImage.fromBitmap(headImage);
        // Reads the field once, so the null check and the detect call use the same reference.
        FaceDetector current = detector;
        if (null != current) {
            return current.detect(image, null, strings, new HashMap<>());
        } else {
            return null;
        }
    }

    /**
     * 获取并打开检测引擎
     */
    public final void ensureDetector(Context context, List<String> strings) {
        synchronized (lock) {
            // Once a detector exists, later calls return without creating or reopening a client.
            if (null != detector) {
                return;
            }
            FaceDetector client = FaceDetector.getClient(context, 600,
                    CallerKeyUtils.buildChannelKey(context), strings, new HashMap<>());
            if (null != client) {
                // The open code is only logged; the client is stored whatever the code is.
                int openCode = client.open();
                Logger2.info("faceFiler", "isFaceDetect" + ":open code = " + openCode);
                detector = client;
            }
        }
    }

    /**
     * 关闭引擎
     */
    public void close() {
        synchronized (lock) {
            if (null != detector) {
                detector.close();
                // Cleared so the next ensureDetector call builds and opens a new client.
                detector = null;
            }
        }
    }

    /**
     * 判断图片中是否有面孔
     *
     * @return true有面孔；false无面孔
     */
    public boolean hasFace(Context context, Bitmap image) {
        CompletableFuture<VisionResult> future = CompletableFuture.supplyAsync(() -> detectFaces(context, image));
        try {
            // Waits at most 5000 ms; a timeout or an exception from detectFaces is logged and
            // swallowed.
            CompletableFuture.allOf(future).get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger2.info("faceFiler", "isFaceDetect_error" + ":" + e);
        }
        // An unfinished detection yields null, so a timeout counts as no face, unlike
        // isSensitive, which blocks on failure.
        VisionResult results = future.getNow(null);
        List faceInfos = null;
        if (null != results) {
            // The payload is treated as a list of detected faces, where any entry means a face.
            faceInfos = (List) results.getResult();
        }
        return null != faceInfos && !faceInfos.isEmpty();
    }
}
