package com.hihonor.lens.comp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.comp.Icomp;

/**
 * 首页组件
 */
public interface IHomeComp extends Icomp {
    /**
     * 获取HomeActivity的Intent
     * @param context 上下文
     * @return HomeActivity的Intent
     */
    Intent getHomeActivityIntent(Context context);

    /**
     * 获取取景框
     *
     */
    Rect getViewFinderRect(FragmentActivity activity);

    /**
     * 获取视觉模式界面Intent;
     * @param context 上下文
     * @return 视觉模式界面的Intent
     */
    Intent getVisionModeActivityIntent(Context context);

    /**
     * 展示权限拒绝弹窗
     * @param activity 上下文
     * @param iDialogCallback 结果处理回调{@link IDialogCallback}
     */
    void showRejectCameraPermissionDialog(Activity activity, IDialogCallback iDialogCallback);

    /**
     * 展示权限拒绝弹窗
     * @param activity 上下文
     * @param iDialogCallback 结果处理回调{@link IDialogCallback}
     */
    void showRejectStoragePermissionDialog(Activity activity, IDialogCallback iDialogCallback);

    /**
     * 获取翻译资源ID
     * @return 资源ID
     */
    int getTranslateResId();

    /**
     * 提供相互协调的绑定逻辑
     * @param context 上下文
     * @param presenter 已创建的presenter
     * @param view 待绑定的view
     * @param <P> presenter
     * @param <V> view
     * @return 绑定完成后返回presenter
     */
    <P,V> P bindViewToPresenter(@NonNull Context context,@NonNull P presenter,@NonNull V view);
    /**
     * 获取LensTouchService的Intent
     * @param context 上下文
     * @return LensTouchService的Intent
     */
    Intent getLensTouchServiceIntent(Context context);

    /**
     * 获取LensTouch设置界面的Intent
     * @param context 上下文
     * @return LensTouch设置界面的Intent
     */
    Intent getLensTouchActivityIntent(Context context);
}
