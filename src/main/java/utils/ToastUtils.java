package utils;

import android.content.Context;

import toast.ToastBuilder;

/**
 * One-line toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text) {
        new ToastBuilder(context).show(text);
    }
}
