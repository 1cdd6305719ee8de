package com.hihonor.lens.comp.home;

import android.content.DialogInterface;

/**
 * 对话框结果回调
 */
public interface IDialogCallback {
    /**
     * 提供结果判断
     * @param result true：确定 false：取消
     */
    void onDialogResult(boolean result,DialogInterface dialogInterface);
}
