package com.hihonor.lens.comp.update;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.lens.comp.Icomp;
import com.hihonor.lens.comp.update.model.LensVersionInfo;

import java.util.function.Function;

/**
 * 应用升级组件交互接口
 * 其中的方法方法并不是所有类型的升级都支持，使用需要注意
 *
 */
public interface ILensUpdateComp<T> extends Icomp {

    /**
     * 进行在线升级信息的获取
     *
     * @param activity
     */
    void checkUpdateInfo(Activity activity, @NonNull Function<Boolean, Void> lunchCallBack);

    /**
     * 处理升级信息以及升级应用市场的处理
     *
     * @param activity
     */
    void handleUpdateWithAppMarket(Activity activity, LensVersionInfo<T> versionInfo,
            @NonNull Function<Boolean, Void> unit);

    /**
     * 请求升级信息
     *
     * @param context
     */
    LensVersionInfo<T> getCurrentVersionInfo(Context context);

    /**
     * 请求上一次升级信息缓存里面的内容
     *
     * @param context
     */
    void getMarkCanUpdate(Context context);

    /**
     * 设置上一次升级缓存的内容
     *
     * @param context
     * @param isNeedUpdate
     */
    void setMarkCanUpdate(Context context, boolean isNeedUpdate);

    /**
     * 初始化升级内容
     */
    void initUpdateManager(Activity activity);

}
