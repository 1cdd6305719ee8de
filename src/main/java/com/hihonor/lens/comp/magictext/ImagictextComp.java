package com.hihonor.lens.comp.magictext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.data.MagicTextData;

import java.util.LinkedHashMap;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Magictext接口Comp
 */
public interface ImagictextComp extends Icomp {
    /**
     * 创建MagicTextSession
     *
     * @param container 宿主View
     * @return 创建Session
     */
    String createSession(@NonNull ViewGroup container);

    /**
     * 创建MagicTextSession，包含上层View容器以及魔法文字相关功能开关
     *
     * @param container 宿主View
     * @param loading    是否开启loading动画展示
     * @return 魔法文字SessionID
     */
    String createSession(@NonNull ViewGroup container, boolean loading);

    /**
     * 创建MagicTextSession，包含上层View容器以及魔法文字相关功能开关
     *
     * @param container     宿主View
     * @param loading        是否开启loading动画展示
     * @param moveLoadingView 是否需要移动Loading效果层
     * @return 魔法文字SessionID
     */
    String createSession(@NonNull ViewGroup container, boolean loading,
                         boolean moveLoadingView);

    /**
     * 销毁Session
     *
     * @param sessionId SessionId
     */
    void destroySession(String sessionId);

    /**
     * 更新遮罩View区域
     *
     * @param sessionId 开启实例Session {@link #createSession}
     * @param viewRect  View区域
     * @param maskRect   遮罩区域
     */
    void updateMaskViewRect(@NonNull String sessionId, Rect viewRect, Rect maskRect);

    /**
     * 设置遮罩层状态
     *
     * @param sessionId Session{@link #createSession}
     * @param state      状态
     */
    void setMaskOverlayStatus(String sessionId, int state);

    /**
     * 魔法文字检测（独立OCR）
     * @param bitmap           Bitmap(需要scale和rotate)
     * @param context          上下文
     * @param ocrType     ocr种类
     * @return OCR 结果内容
     */
    Optional<MagicTextContent> detect(Bitmap bitmap, Context context, int ocrType);

    /**
     * 魔法文字检测（独立OCR）
     *
     * @param bitmap           Bitmap(需要scale和rotate)
     * @param context          上下文
     * @param ocrType          Ocr类型
     * @param overlayOcrInLens 是否为取景器OCR
     * @return ocr结果内容
     */
    Optional<MagicTextContent> detect(Bitmap bitmap, Context context, int ocrType, boolean overlayOcrInLens);

    /**
     * 带UI加载动画的的MagicText检测接口
     *
     * @param sessionId                 开启Session{@link #createSession}
     * @param bitmap                    原始bitmap
     * @param analyzeCategory           分析种类
     * @param ocrType                   ocr种类
     * @param parseFunction             OCR结果文本采集函数
     * @param triggerContentUpdateFunc  UI更新函数
     * @param isOcrFinished             是否ocr识别完成
     */
    void detectWithUi(String sessionId, @Nullable Bitmap bitmap, String analyzeCategory,
                                int ocrType, Function<String, MagicTextContent> parseFunction,
                                Consumer<MagicTextContent> triggerContentUpdateFunc, boolean isOcrFinished);

    /**
     * 检查指定OCR分析类型是否可用
     *
     * @param analyzeCategory 检测类型
     * @param width           图片宽
     * @param height          图片高
     * @param takePicture     是否拍照
     * @return 可用or不可用
     */
    boolean checkMediaSpec(String analyzeCategory, int width, int height, boolean takePicture);

    /**
     * 是否支持指定OCR种类
     *
     * @param ocrType 检测ocr种类
     * @return true or false
     */
    boolean isSupportedMediaType(String ocrType, boolean overlayOcrInLens);

    /**
     * 支持的图片尺寸
     *
     * @param mediaWidth  图片宽
     * @param mediaHeight 图片高
     * @return true or false
     */
    boolean isSupportedMediaSize(int mediaWidth, int mediaHeight, boolean overlayOcrInLens);

    /**
     * 初始化
     *
     * @param context 上下文
     * @param sessionId sessionId
     */
    void init(Context context, String sessionId);

    /**
     * 监听Touch Event
     *
     * @param sessionId Session{@link #createSession}
     * @param event      {@link MotionEvent}
     */
    void handleOnTouchEvent(String sessionId, MotionEvent event);

    /**
     * 是否在文本区域中
     *
     * @param sessionId 启用Session{@link #createSession}
     * @param event     外部{@link MotionEvent} 区域
     * @return 是否在文本区域中
     */
    boolean inTextArea(String sessionId, MotionEvent event);

    /**
     * 判断针对MagicText展示区域内容是否需要拦截
     *
     * @param sessionId Session{@link #createSession}
     * @param event     外部{@link MotionEvent} 区域
     * @return 是否需要拦截
     */
    boolean isNeedInterruption(String sessionId, MotionEvent event);

    /**
     * 当前是否需要拦截后续View事件
     *
     * @param sessionId Sessions id
     * @return 是否需要拦截后续View事件
     */
    boolean isNeedInterruption(String sessionId);

    /**
     * 设置业务是否可用的判断函数
     */
    void setBussinessEnableFunction(Function<String, Boolean> bussinessEnableFunction);

    /**
     * 监听OCR结果内容返回
     */
    void setOcrResultFunction(Consumer<String> ocrMergeJson);

    /**
     * 释放接口
     */
    void release();

    /**
     * 魔法文字开关变更
     *
     * @param isChecked 开启或关闭
     */
    void magicSwitchChange(boolean isChecked);

    /**
     * 获取Session对应的OCR文本
     */
    String getOcrText(String sessionId);

    /**
     * 缓存额外信息
     *
     * @param sessionId Session{@link #createSession}
     * @param key 键
     * @param extraInfo 额外信息
     */
    void putExtraInfo(String sessionId, String key, Object extraInfo);

    /**
     * 埋点结果上报统一接口
     *
     * @param reportType 事件类型
     * @param reportInfo 上报数据
     */
    void report(int reportType, LinkedHashMap<String, Object> reportInfo);

    /**
     * 根据{@link MagicTextContent}提供的数据反序列化为{@link MagicTextData}
     *
     * @param magicTextContent {@link MagicTextContent}
     * @return {@link MagicTextData}
     */
    Optional<MagicTextData> unzipMagicTextData(MagicTextContent magicTextContent);

    /**
     * 设置无障碍重要性
     *
     * @param sessionId Session{@link #createSession}
     * @param importantForAccessibility 无障碍重要性
     */
    void setImportantForAccessibility(String sessionId, int importantForAccessibility);
}
