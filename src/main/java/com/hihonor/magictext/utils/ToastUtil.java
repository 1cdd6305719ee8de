/*
 * Shows short toast messages. When the app's package is not "com.hihonor.lens", the platform toast
 * view is swapped for a horizontal layout built in code, and its background drawable comes from
 * the plugin resources held by ResourcesUtil. The string-id overload resolves the text with the
 * caller's own resources, then passes it to the text overload. A null context or empty text shows
 * nothing.
 */
package com.hihonor.magictext.utils;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.util.Optional;

/**
 * Toast Util
 */
public class ToastUtil {
    /**
     * These dp sizes are turned into pixels with ScreenUtil.dpToPx for the given context each time
     * a toast view is built.
     */
    private static final int LAYOUT_MARGIN_DP = 16;
    private static final int LAYOUT_PADDING_DP = 16;
    private static final int LAYOUT_ELEVATION_DP = 2;
    private static final int TEXT_VIEW_LINE_HEIGHT_DP = 36;
    private static final int TEXT_VIEW_TEXT_SIZE = 14;
    private static final int TEXT_VIEW_PADDING_DP = 8;

    private static final String LENS_PACKAGES_NAME = "com.hihonor.lens";

    private ToastUtil() {
    }

    private static View generateToastView(Context context, String text) {
        // This call also sets up the plugin resources on first use. If "toast_bg" cannot be found,
        // the Optional is empty and the background is set to null below, so the toast is drawn
        // with no background.
        Optional<Drawable> optionalDrawable = ResourcesUtil.getInstance().getDrawable(context, "toast_bg");
        LinearLayout linearLayout = new LinearLayout(context);
        ViewGroup.LayoutParams wrapLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(wrapLayoutParams);
        // Only the left and right margins are set; the vertical space comes from the text view's
        // top and bottom padding.
        marginLayoutParams.setMargins(ScreenUtil.dpToPx(context, LAYOUT_MARGIN_DP), 0,
                ScreenUtil.dpToPx(context, LAYOUT_MARGIN_DP), 0);
        linearLayout.setLayoutParams(marginLayoutParams);
        linearLayout.setPadding(ScreenUtil.dpToPx(context, LAYOUT_PADDING_DP), 0,
                ScreenUtil.dpToPx(context, LAYOUT_PADDING_DP), 0);
        linearLayout.setElevation(ScreenUtil.dpToPx(context, LAYOUT_ELEVATION_DP));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackground(optionalDrawable.orElse(null));

        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        // TextView.setLineHeight exists only from API 28, so on older releases the text keeps its
        // default line height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setLineHeight(ScreenUtil.dpToPx(context, TEXT_VIEW_LINE_HEIGHT_DP));
        }
        textView.setPadding(0, ScreenUtil.dpToPx(context, TEXT_VIEW_PADDING_DP), 0,
                ScreenUtil.dpToPx(context, TEXT_VIEW_PADDING_DP));
        textView.setTextColor(Color.parseColor("#e6000000"));
        // The single-argument setTextSize reads the value in sp, so the text follows the user's
        // font scale.
        textView.setTextSize(TEXT_VIEW_TEXT_SIZE);
        textView.setText(text);
        linearLayout.addView(textView, layoutParams);

        return linearLayout;
    }

    /**
     * Pop up a Toast message.
     * @param context Operating environment interface
     * @param textId  strings id
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static void showToast(Context context, int textId) {
        if (context == null) {
            return;
        }
        // The id is read from the calling context's resources, not the plugin's, so a missing id
        // throws Resources.NotFoundException here.
        String text = context.getResources().getString(textId);
        showToast(context, text);
    }

    /**
     * Pop up a Toast message.
     * @param context Operating environment interface
     * @param text  message text
     */
    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        String packagesNames = context.getPackageName();
        // Inside the lens package itself the platform's own toast layout is kept.
        if (!LENS_PACKAGES_NAME.equals(packagesNames)) {
            toast.setView(generateToastView(context, text));
        }
        toast.show();
    }
}
