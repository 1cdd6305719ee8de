package com.hihonor.lens.comp.home;

import android.content.Context;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.home.HomePage;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

/**
 * 视觉插件识别能力支持组件
 */
public interface IVisionPluginSupportComp extends Icomp {
    /**
     * 功能隐藏
     */
    int HIDE_ABILITY = -1;
    /**
     * 功能独立于插件，直接显示
     */
    int INDEPENDENT_ABILITY = 0;

    /**
     * 检查插件是否安装完成
     * @param context 上下文
     * @param modeItem {@link HomePage.ModeDescriptor} 模式bean
     * @param callback 检查插件安装结果回调
     */
    void checkPluginInstalled(Context context, HomePage.ModeDescriptor
        modeItem, Function<Boolean,Void> callback);

    /**
     * 批量检测插件安装状态
     * @param context 上下文
     * @param modeItems 待检测插件对应的模式集合
     * @param callbackFunction 回调函数
     */
    void checkPluginsInstalled(Context context,
        ArrayList<HomePage.ModeDescriptor> modeItems,
        Function<Map<String, Boolean>, Void> callbackFunction);
}
