package com.hihonor.lens.comp.magictext;

import views.TextBlock2.NluEntityContainer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import androidx.annotation.WorkerThread;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.overlaynew.entity.bean.NluEntityInfo;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;

import java.util.ArrayList;

/**
 * Magictext Utility Comp
 */
public interface IMagicUtilComp extends Icomp {
    /**
     * 获取已识别文本资源ID
     *
     * @return 资源ID
     */
    int getRecognizedTextResId();

    /**
     * 获取复制资源ID
     *
     * @return 资源ID
     */
    int getCopyResId();

    /**
     * 获取无法获取文本提示资源ID
     *
     * @return 资源ID
     */
    int getUnableObtainTextId();

    /**
     * MagicText引导提示语
     *
     * @return 引导提示语资源ID
     */
    int getMagicTextGuideTipsResId();

    /**
     * 获取魔法文字手势提示Id
     *
     * @return 获取魔法文字手势
     */
    int getMagicTextHandDrawableId();

    /**
     * 检查是否YoYo服务
     *
     * @param context 上下文
     * @return true 支持 | false 不支持
     */
    @WorkerThread
    boolean checkYoYoExist(Context context);

    /**
     * 检测并保存结构化数据
     *
     * @param textContent response中的rawData数据
     * @param triggerType 指定的触发类型
     */
    void detectAndSaveEntity(Context context, RegularTextInfo textContent, int triggerType);

    /**
     * 获取YoYo实例是否存在
     *
     * @return true 存在 | false 不存在
     */
    boolean isYoYoExist();

    /**
     * 翻译文本
     *
     * @param context 上下文
     * @param text     待翻译数据
     * @param userMode 用户态
     */
    void popTranslate(Context context, String text, boolean userMode);

    /**
     * 搜索文本
     *
     * @param context 上下文
     * @param text     待搜索数据
     */
    void popSearch(Context context, String text);

    /**
     * 发送文本
     *
     * @param context 上下文
     * @param text 待发送数据
     */
    void popSend(Context context, String text);

    /**
     * 分享功能
     *
     * @param context 上下文
     * @param text 待分享数据
     */
    void popShare(Context context, String text);

    /**
     * 显示语义实体{@link EntityInfo}到UI上
     *
     * @param regularTextInfo {@link RegularTextInfo}
     * @param triggerInfo     触发类型
     */
    void showEntityInfo(Context context, RegularTextInfo regularTextInfo, Bitmap bitmap, EntityInfo entityInfo, IYoYoCallback
        onExecuteServiceCallback, ArrayList<Point> points, int triggerInfo);

    /**
     * 显示语义实体({@link NluEntityInfo})到UI上
     *
     * @param nluEntityInfo {@link NluEntityInfo}
     * @param category      NER信息
     * @param captureBitmap 截屏图片
     */
    void showAssistantEntity(Context context, NluEntityInfo nluEntityInfo, NluEntityContainer category, Bitmap captureBitmap);
}
