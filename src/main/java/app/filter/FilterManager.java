/*
 * Decides whether a recognized text and its image should be filtered out. isBlocked first makes
 * sure the vision service is connected. It then blocks the text if the sensitive-word filter flags
 * it, or otherwise if the face filter finds a face, notifying the reason in either case. connect
 * replaces the sensitive filter and starts the service binding, whose callbacks set ready, which
 * ensureConnected polls.
 */
package app.filter;

import app.lens.tracking.MagicTextStateNotifier;
import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.graphics.Bitmap;

import com.hihonor.aipluginengine.vision.common.ConnectionCallback;
import com.hihonor.aipluginengine.vision.internal.VisionClient;

import java.util.concurrent.TimeUnit;

public class FilterManager {
    public static final String logTag = LogTagBuilder.build("SnapScan_DataCollect_", "FilterManager");
    /**
     * Set by the connection callbacks and polled by ensureConnected, which may run on another
     * thread, hence volatile.
     */
    public volatile boolean ready;
    public SensitiveFilter sensitiveFilter;
    public FaceFilter faceFilter;
    public VisionClient visionClient;

    /**
     * Constructor
     */
    public FilterManager() {
        faceFilter = new FaceFilter();
        visionClient = new VisionClient();
    }

    /**
     * Release the client
     */
    public void release() {
        sensitiveFilter.close();
        faceFilter.close();
        visionClient.destroy();
    }

    /**
     * Connect to the vision plugin engine service
     * @param context 上下文
     */
    public void connect(Context context) {
        if (sensitiveFilter != null) {
            // The previous filter is closed before it is replaced, so its detector is not left
            // open.
            sensitiveFilter.close();
        }
        sensitiveFilter = new SensitiveFilter(context);
        visionClient.init(context, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                Logger2.info(logTag, "vision plugin engine service connected");
                ready = true;
            }

            @Override
            public void onServiceDisconnect() {
                Logger2.info(logTag, "vision plugin engine service disconnect");
                ready = false;
            }
        });
    }

    /**
     * 确保已经连接到视觉插件引擎服务，同步执行
     * @param context 上下文
     */
    public final void ensureConnected(Context context) {
        if (ready) {
            return;
        }
        connect(context);
        // 同步等待，直到服务连接完成
        while (!ready) {
            try {
                TimeUnit.MILLISECONDS.sleep(200);
            } catch (InterruptedException e) {
                Logger2.error(logTag, "syncTextDetect.InterruptedException");
                // Restores the interrupt flag; isBlocked then proceeds without a confirmed
                // connection.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * 确定命中词条是否被过滤
     * @param context 上下文
     * @param headImage 图片
     * @param content 命中词条内容
     * @return true 表示被过滤
     */
    public boolean isBlocked(Context context, Bitmap headImage, String content) {
        ensureConnected(context);
        // 先判断是否敏感
        if (sensitiveFilter.isSensitive(content)) {
            MagicTextStateNotifier.notifyState(context, MagicTextStateNotifier.Reason.fail_sensitive);
            return true;
        }
        // 再判断是否包含面孔
        if (faceFilter.hasFace(context, headImage)) {
            MagicTextStateNotifier.notifyState(context, MagicTextStateNotifier.Reason.fail_face);
            return true;
        }
        return false;
    }
}
