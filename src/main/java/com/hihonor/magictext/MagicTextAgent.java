package com.hihonor.magictext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.utils.CommonValidator;
import com.hihonor.magictext.utils.MagicTextLog;

import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * magictext agent class
 */
public class MagicTextAgent implements MagicTextAgentListener {
    private static final String TAG = "MagicTextAgent";

    private static final String BASE_AAR_VERSION = "1.0";

    private Object magicTextEngine;

    private Function mDataReadFunction;

    private Function mEnableFunction;

    private Consumer mDataWriteFunction;

    /**
     * If context is null the engine is never loaded, so every call that checks enableMagicText
     * returns its default value instead of reaching the engine.
     */
    public MagicTextAgent(@NonNull Context context) {
        MagicTextLog.i(TAG, "MagicTextAgent::constructor" + this.hashCode());
        if (CommonValidator.isParameterNull(TAG, "Constructor", "context", context)) {
            return;
        }
        magicTextEngine = MagicTextLoader.loadMagicTextEngine(context);
    }

    /**
     * 支持的媒体类型以及尺寸
     *
     * @param mimeType mimeType
     * @param width width
     * @param height height
     * @param isFromCamera 是否来自相机
     */
    public boolean checkMediaSpec(String mimeType, int width, int height, boolean isFromCamera) {
        if (!enableMagicText()) {
            return false;
        }
        return MagicTextLoader.invokeEngineCheckMediaSpec(magicTextEngine, mimeType, width, height, isFromCamera);
    }

    /**
     * 清除 文本圈选 标志 将文本气泡 和 文本框隐藏
     *
     * @param sessionId 会话id
     */
    public void clearMask(@NonNull String sessionId) {
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineClearMask(magicTextEngine, sessionId);
    }

    /**
     * create session
     *
     * @param view root view
     * @return session id
     */
    public String createSession(ViewGroup view) {
        MagicTextLog.i(TAG, "MagicTextAgent::createSession");
        if (!enableMagicText()) {
            // When disabled this returns an empty string, not a session id, and callers should not
            // pass it on as a real session.
            return "";
        }
        return MagicTextLoader.invokeEngineCreateSession(magicTextEngine, view);
    }

    /**
     * destroy session
     *
     * @param sessionId session id which has created before
     */
    @Override
    public void destroySession(@NonNull String sessionId) {
        MagicTextLog.i(TAG, "MagicTextAgent::destroySession");
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineDestroySession(magicTextEngine, sessionId);
    }

    /**
     * 检测bitmap中的文本
     *
     * @param bitmap 检测的bitmap
     * @param context context
     * @param maskRadius 文本框的圆角半径
     * @return Optional
     */
    @WorkerThread
    public Optional<MagicTextContent> detect(@NonNull Bitmap bitmap, @NonNull Context context,
        int maskRadius) {
        MagicTextLog.i(TAG, "MagicTextAgent::detect");
        if (!enableMagicText()) {
            // When disabled this returns empty without touching the bitmap, so callers cannot tell
            // "disabled" from "no text found".
            return Optional.empty();
        }
        return MagicTextLoader.invokeEngineDetect(magicTextEngine, bitmap, context, maskRadius);
    }

    /**
     * 端侧检图之后， 直接给出UI
     *
     * @param context Context
     * @param sessionId session id
     * @param bt bitmap of motion picture
     * @param tag tag
     * @param bitmapSource bitmap来源
     * @param enableExtractAnimation whether extract animation is enabled
     */
    public void detectWithUI(@NonNull Context context, String sessionId, @NonNull Bitmap bt,
        String tag, int bitmapSource, boolean enableExtractAnimation) {
        MagicTextLog.i(TAG, "MagicTextAgent::detectWithUI::" + sessionId);
        if (!enableMagicText()) {
            return;
        }
        // The read and write callbacks are the ones set at call time, so setDataReadFunction and
        // setDataWriteFunction must run before this to take effect.
        MagicTextLoader.invokeEngineDetectWithUI(magicTextEngine, sessionId, bt, tag, bitmapSource, mDataReadFunction,
                mDataWriteFunction, enableExtractAnimation);
    }

    public boolean enableMagicText() {
        // The engine can be null if the context was null or loading failed. Every guarded method
        // treats that as disabled.
        if (magicTextEngine == null) {
            MagicTextLog.w(TAG, "enableMagicText false magicTextEngine == null");
            return false;
        }
        // With no enable callback set, the feature counts as enabled. The callback runs on every
        // guarded call with an empty-string argument, and its result must be a Boolean, or the
        // unboxing cast throws.
        return mEnableFunction == null || (boolean) mEnableFunction.apply("");
    }

    /**
     * 触摸事件的统一处理
     *
     * @param sessionId sessionId
     * @param touchEvent 触摸事件
     */
    @Override
    public void handleOnTouchEvent(String sessionId, MotionEvent touchEvent) {
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineHandleOnTouchEvent(magicTextEngine, sessionId, touchEvent);
    }

    /**
     * 判断该事件是否在文本区域内
     *
     * @param sessionId sessionId
     * @param ev 触摸事件
     */
    @Override
    public boolean inTextArea(String sessionId, MotionEvent ev) {
        if (!enableMagicText()) {
            return false;
        }
        return MagicTextLoader.invokeEngineInTextArea(magicTextEngine, sessionId, ev);
    }

    /**
     * Init magicText
     *
     * @param context context
     */
    public void init(@NonNull Context context) {
        MagicTextLog.i(TAG, "MagicTextAgent::init");
        if (!enableMagicText()) {
            return;
        }
        // The engine is told which base library version this agent was built against.
        MagicTextLoader.invokeEngineInit(magicTextEngine, context, BASE_AAR_VERSION);
    }

    /**
     * 是否需要拦截事件
     *
     * @param sessionId sessionId
     * @param event event
     */
    @Override
    public boolean isNeedInterruption(String sessionId, MotionEvent event) {
        if (!enableMagicText()) {
            return false;
        }
        return MagicTextLoader.invokeIsNeedInterruption(magicTextEngine, sessionId, event);
    }

    /**
     * 支持的媒体尺寸
     *
     * @param width width
     * @param height height
     * @param isFromCamera 是否来自相机
     */
    public boolean isSupportedMediaSize(int width, int height, boolean isFromCamera) {
        if (!enableMagicText()) {
            return false;
        }
        return MagicTextLoader.invokeEngineIsSupportedMediaSize(magicTextEngine, width, height, isFromCamera);
    }

    /**
     * 支持的媒体类型
     *
     * @param mimeType mimeType;
     * @param isFromCamera isFromCamera
     */
    public boolean isSupportedMediaType(String mimeType, boolean isFromCamera) {
        if (!enableMagicText()) {
            return false;
        }
        return MagicTextLoader.invokeEngineIsSupportedMediaType(magicTextEngine, mimeType, isFromCamera);
    }

    /**
     * 关联sessionId
     *
     * @param sessionId session id
     * @param key key for storing data
     * @param extraInfo data related to key
     */
    public void putExtraInfo(String sessionId, String key, Object extraInfo) {
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokePutExtraInfo(magicTextEngine, sessionId, key, extraInfo);
    }

    /**
     * 销毁MagicText
     */
    public void release() {
        MagicTextLog.i(TAG, "MagicTextAgent::release");
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineRelease(magicTextEngine);
    }

    /**
     * 无障碍上报
     *
     * @param state 辅助功能状态
     * @param ceData 上报数据
     */
    @Override
    public void report(int state, LinkedHashMap<String, Object> ceData) {
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineReport(magicTextEngine, state, ceData);
    }

    /**
     * setActionBarShowStatus
     *
     * @param sessionId sessionId sessionId
     * @param isShowBar isShowBar
     */
    public void setActionBarShowStatus(String sessionId, boolean isShowBar) {
        // This goes through putExtraInfo, so the flag is silently dropped while the feature is
        // disabled.
        putExtraInfo(sessionId, "isShowBar", isShowBar);
    }

    public void setDataReadFunction(Function dataReadFunction) {
        mDataReadFunction = dataReadFunction;
    }

    public void setDataWriteFunction(Consumer dataWriteFunction) {
        mDataWriteFunction = dataWriteFunction;
    }

    public void setEnableFunction(Function enableFunction) {
        // The function is stored before the check, so the new callback itself decides whether the
        // engine is told about it. If it returns false now, the engine never receives it.
        mEnableFunction = enableFunction;
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEnableFunction(magicTextEngine, enableFunction);
    }

    /**
     * Set important for accessibility
     *
     * @param sessionId sessionId
     * @param important whether important
     */
    @Override
    public void setImportantForAccessibility(String sessionId, int important) {
        MagicTextLoader.invokeEngineSetImportantForAccessibility(magicTextEngine, sessionId, important);
    }

    /**
     * set MaskOverLay Status
     *
     * @param sessionId sessionId
     * @param status status
     */
    public void setMaskOverlayStatus(String sessionId, int status) {
        // This checks only for a loaded engine, not the enable callback, so the overlay status is
        // still forwarded while the feature is switched off.
        if (magicTextEngine == null) {
            return;
        }
        MagicTextLoader.invokeEngineSetMaskOverlayStatus(magicTextEngine, sessionId, status);
    }

    public void setMaskViewBackground(Bitmap bpBg) {
        MagicTextLoader.invokeEngineSetMaskViewBackground(magicTextEngine, bpBg);
    }

    /**
     * 设置OCR结果回调
     *
     * @param func initOcrResultFunction
     */
    public void setOcrResultFunction(Consumer<String> func) {
        MagicTextLoader.invokeEngineSetOcrResultFunction(magicTextEngine, func);
    }

    /**
     * 设置MaskView区域
     *
     * @param sessionId sessionId
     * @param bubbleRect bubbleRec
     * @param textRect textRect
     * @param radius radius of text view
     */
    public void updateMaskViewRect(String sessionId, Rect bubbleRect, Rect textRect, float radius) {
        if (!enableMagicText()) {
            return;
        }
        MagicTextLoader.invokeEngineUpdateMaskViewRect(magicTextEngine, sessionId, bubbleRect, textRect);
    }

    public String createSession(ViewGroup activity, boolean supportHover, boolean enableSplitScreen) {
        MagicTextLog.i(TAG, "MagicTextAgent::createSession");
        if (!enableMagicText()) {
            // When disabled this returns the same empty string as the single-argument overload.
            return "";
        }
        return MagicTextLoader.invokeEngineCreateSession(magicTextEngine, activity, supportHover, enableSplitScreen);
    }
}
