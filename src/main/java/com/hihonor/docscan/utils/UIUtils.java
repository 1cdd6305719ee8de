/*
 * Static helpers for views, windows and resources. One group inflates an AnimatorSet and gives it
 * an interpolator. Another shows or hides the status bar by toggling FLAG_FULLSCREEN according to
 * orientation and window mode. A third records a view's padding in its tag as an
 * ExTagLayoutParamsInfo and reads it back. The rest adjust resources: theme floats, check-box
 * tints, density overrides and light system-bar flags. savePaddingInfoOfView or
 * savePaddingInfoToTag must have run before getPaddingInfoFromTag has anything to return.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;

import anim.InterpolatorUtils;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources.Theme;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BaseInterpolator;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.ExTagLayoutParamsInfo;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;

import java.util.Optional;

public class UIUtils {
    private static final String TAG = "UIUtils";

    /**
     * Loads the animator with the application context and returns empty unless the resource's root
     * is a set; in that case the set's interpolator is replaced by the one built from
     * interpolateId.
     */
    public static Optional<AnimatorSet> getAnimatorSetWithInterpolate(Context context, int animatorId,
            int interpolateId) {
        Context applicationContext = context.getApplicationContext();
        AnimatorSet animatorSet;
        Animator tmpAnimator = AnimatorInflater.loadAnimator(applicationContext, animatorId);
        if (tmpAnimator instanceof AnimatorSet) {
            animatorSet = (AnimatorSet) tmpAnimator;
            BaseInterpolator interpolator = InterpolatorUtils.createInterpolator(applicationContext,
                    interpolateId);
            animatorSet.setInterpolator(interpolator);
            return Optional.of(animatorSet);
        } else {
            return Optional.empty();
        }
    }

    /**
     * Reads the ro.sf.lcd_density system property, passing -1 as the default for when it is unset;
     * setDefaultDisplay treats -1 as no override.
     */
    private static int getDefaultDisplayDensity() {
        return SystemPropertiesEx.getInt("ro.sf.lcd_density", -1);
    }

    public static int getHeadAttachHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // The fully qualified name makes the type and package arguments unnecessary; the result is
        // the framework status bar height in pixels.
        int resourceId = context.getResources().
                getIdentifier("android:dimen/status_bar_height", null, null);
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Empty for a null view or when the tag holds anything other than the padding record written
     * by savePaddingInfoToTag.
     */
    public static Optional<ExTagLayoutParamsInfo> getPaddingInfoFromTag(View view) {
        if (view == null) {
            Logger2.logI(TAG, "tevh get padding info from tag null a");
            return Optional.empty();
        }
        Object tag = view.getTag();
        if (tag instanceof ExTagLayoutParamsInfo) {
            return Optional.of((ExTagLayoutParamsInfo) tag);
        } else {
            Logger2.logI(TAG, "tevh get padding info from tag null b");
            return Optional.empty();
        }
    }

    public static float getSystemFloat(Context context, int attr) {
        if (context == null) {
            return 0f;
        }
        TypedValue typedValue = new TypedValue();
        Theme theme = context.getTheme();
        // The float is read from the resource the attribute points to (typedValue.resourceId), so
        // attr must reference a float resource rather than hold an inline value.
        theme.resolveAttribute(attr, typedValue, true);

        return context.getResources().getFloat(typedValue.resourceId);
    }

    public static void hideStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Setting the fullscreen flag hides the status bar; setAttributes is what applies the
        // changed params to the window.
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        win.setAttributes(winParams);
    }

    /**
     * False for a null activity or a suspension window; otherwise true when LayoutHelper.isPort or
     * ProductShape.isTahittFoldable holds.
     */
    public static boolean needShowStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (MultiWindowStatusHolder.isSuspensionWindow(activity)) {
            return false;
        }
        return LayoutHelper.isPort(activity) || ProductShape.isTahittFoldable();
    }

    public static void processStatusBarInPort(Activity activity) {
        if (activity == null) {
            return;
        }
        // Each call sets the fullscreen flag one way or the other, so repeated calls simply
        // reapply the current verdict.
        if (needShowStatusBar(activity)) {
            UIUtils.showStatusBar(activity);
        } else {
            UIUtils.hideStatusBar(activity);
        }
    }

    /**
     * Defers saving to the first layout pass in which the view has a positive width; layouts with
     * zero width leave the listener registered.
     */
    public static void savePaddingInfoOfView(View viewParam) {
        if (viewParam == null) {
            Logger2.logI(TAG, "tevh save padding info terminate a");
            return;
        }
        viewParam.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom) {
                if (viewParam.getWidth() <= 0) {
                    Logger2.logI(TAG, "tevh save padding info terminate b");
                    return;
                }
                // Removed before saving so the snapshot is taken once, and later layouts no longer
                // touch the tag.
                viewParam.removeOnLayoutChangeListener(this);
                UIUtils.savePaddingInfoToTag(viewParam);
            }
        });
    }

    /**
     * First write wins: if the tag already holds an ExTagLayoutParamsInfo it is kept, so the first
     * padding recorded survives later padding changes. Any other tag object is replaced by the new
     * record.
     */
    public static void savePaddingInfoToTag(View view) {
        if (view == null) {
            Logger2.logI(TAG, "tevh save padding info to tag terminate a");
            return;
        }
        Object tag = view.getTag();
        ExTagLayoutParamsInfo exTagLayoutParamsInfo;
        if (tag instanceof ExTagLayoutParamsInfo) {
            exTagLayoutParamsInfo = (ExTagLayoutParamsInfo) tag;
        } else {
            exTagLayoutParamsInfo = null;
        }

        if (exTagLayoutParamsInfo != null) {
            Logger2.logI(TAG, "tevh save padding info to tag terminate b");
            return;
        }

        exTagLayoutParamsInfo = new ExTagLayoutParamsInfo();
        exTagLayoutParamsInfo.setPaddingTop(view.getPaddingTop());
        exTagLayoutParamsInfo.setPaddingBottom(view.getPaddingBottom());
        exTagLayoutParamsInfo.setPaddingLeft(view.getPaddingLeft());
        exTagLayoutParamsInfo.setPaddingRight(view.getPaddingRight());
        // Start and end are stored alongside left and right because they depend on layout
        // direction.
        exTagLayoutParamsInfo.setPaddingStart(view.getPaddingStart());
        exTagLayoutParamsInfo.setPaddingEnd(view.getPaddingEnd());
        view.setTag(exTagLayoutParamsInfo);
    }

    /**
     * Recolours the check box's layered button: the circle_bg and tick_inner layers are tinted in
     * place, and the uncheck_ring layer is swapped for a freshly loaded dark ring tinted with
     * bg_unselect_circle_solid. Buttons whose drawable is not a LayerDrawable are left untouched.
     */
    public static void setCheckButtonDrawable(Context context, HwCheckBox dragBox) {
        Drawable dragBxbtnDrawable = dragBox.getButtonDrawable();
        if (dragBxbtnDrawable != null && dragBxbtnDrawable instanceof LayerDrawable) {
            LayerDrawable drawable = (LayerDrawable) dragBxbtnDrawable;
            Drawable circleBg = drawable.findDrawableByLayerId(R.id.circle_bg);
            setDrawableTint(context, R.color.magic_color_11_600, circleBg);
            Drawable tickInner = drawable.findDrawableByLayerId(R.id.tick_inner);
            setDrawableTint(context, R.color.black, tickInner);
            // Loaded with the check box's own theme so theme attributes in the drawable resolve as
            // they would for the widget.
            Drawable newUncheckRing = ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.hncheckbox_circle_bg_dark, dragBox.getContext().getTheme());
            setDrawableTint(context, R.color.bg_unselect_circle_solid, newUncheckRing);
            drawable.setDrawableByLayerId(R.id.uncheck_ring, newUncheckRing);
        }
    }

    /**
     * Overrides the density of the view's Resources. Windowed mode copies the application
     * context's current densityDpi; full screen uses the system property density and returns
     * without change when the property is unset (-1).
     */
    public static void setDefaultDisplay(View view, boolean fullScreen) {
        if (view == null) {
            return;
        }
        if (!fullScreen) {
            // The Configuration returned here is modified and then passed back through
            // updateConfiguration.
            Configuration configuration = view.getResources().getConfiguration();
            configuration.densityDpi = view.getContext().getApplicationContext()
                    .getResources().getDisplayMetrics().densityDpi;
            view.getResources().updateConfiguration(configuration, view.getResources().getDisplayMetrics());
        } else {
            Configuration configuration = view.getResources().getConfiguration();
            int density = getDefaultDisplayDensity();
            if (density == -1) {
                return;
            }
            configuration.densityDpi = density;
            view.getResources().updateConfiguration(configuration, view.getResources().getDisplayMetrics());
        }
    }

    /**
     * Null drawables are skipped, so callers can pass the result of findDrawableByLayerId
     * directly.
     */
    public static void setDrawableTint(Context context, @ColorRes int colorResId, Drawable drawable) {
        if (drawable != null) {
            drawable.setTint(ContextCompat.getColor(context, colorResId));
        }
    }

    /**
     * bLight true clears both LIGHT flags, giving light-coloured bar icons for dark backgrounds;
     * false sets them for dark icons. Other visibility bits are kept because the value is read,
     * modified and written back.
     */
    public static void setSystemUiLight(Window window, boolean bLight) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        if (bLight) {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    public static void showStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Clearing the fullscreen flag brings the status bar back, making this the exact inverse
        // of hideStatusBar on that one flag.
        winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        win.setAttributes(winParams);
    }
}
