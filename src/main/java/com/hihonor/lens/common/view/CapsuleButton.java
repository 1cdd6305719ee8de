/*
 * Shows a capsule-shaped button holding an icon and a label taken from XML attributes at
 * construction. Its background and disabled look depend on whether blur is enabled. The
 * constructor picks the background through `setStatus` before inflating the child layout.
 * `iconView` and `textView` exist only after that inflation, and the setters and `setEnabled` then
 * act on them.
 */
package com.hihonor.lens.common.view;

import SYLELIA.ViewUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.hihonor.lens.basicmodule.R;

/**
 * The type Capsule button.
 *
 */
public class CapsuleButton extends FrameLayout {
    /**
     * 普通的状态
     */
    public static final int STATUS_NORMAL = 0;

    /**
     * Read once in the constructor; it chooses between blur and plain background selectors and
     * between dimming the children or the whole view.
     */
    public boolean blur;

    public ImageView iconView;

    public TextView textView;

    /**
     * `STATUS_NORMAL` selects the capsule selectors; any other value selects the function-button
     * selectors.
     */
    public int status;

    public CapsuleButton(Context context) {
        this(context, null);
    }

    public CapsuleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CapsuleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CapsuleButton);
        Drawable icon = ta.getDrawable(R.styleable.CapsuleButton_CapsuleIcon);
        String text = ta.getString(R.styleable.CapsuleButton_CapsuleText);
        status = ta.getInt(R.styleable.CapsuleButton_CapsuleStatus, STATUS_NORMAL);
        // All attribute values are read before recycling, since the `TypedArray` must not be used
        // afterwards.
        ta.recycle();

        blur = ViewUtils.isBlurEnabled(context);
        ViewUtils.setupBlur(this);
        // `setStatus` only sets the background, so it can run before the children are inflated.
        setStatus(status);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_capsule_button, this);

        iconView = findViewById(R.id.iv_icon);
        textView = findViewById(R.id.tv_text);
        iconView.setImageDrawable(icon);
        textView.setText(text);
    }

    /**
     * get icon view
     *
     * @return the icon view
     */
    public ImageView getIconView() {
        return this.iconView;
    }

    /**
     * get text view
     *
     * @return the text view
     */
    public TextView getTextView() {
        return this.textView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // With blur, only the icon and text fade to 0.38 and the background keeps full opacity;
        // without blur the whole view, background included, fades.
        if (this.blur) {
            this.iconView.setAlpha(enabled ? 1.0f : 0.38f);
            this.textView.setAlpha(enabled ? 1.0f : 0.38f);
        } else {
            this.setAlpha(enabled ? 1.0f : 0.38f);
        }
    }

    /**
     * 设置icon
     *
     * @param resId 图标资源id
     */
    public void setIcon(@DrawableRes int resId) {
        this.iconView.setImageResource(resId);
    }

    /**
     * 设置icon
     *
     * @param icon 图标
     */
    public void setIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
    }

    /**
     * 设置text
     *
     * @param resId 文本资源id
     */
    public void setText(@StringRes int resId) {
        this.textView.setText(resId);
    }

    /**
     * 设置text
     *
     * @param desc 文本
     */
    public void setText(String desc) {
        this.textView.setText(desc);
    }

    /**
     * 设置状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        this.status = status;
        // Example: status 1 with blur enabled selects `hitouch_function_btn_bg_blur_selector`.
        if (status == STATUS_NORMAL) {
            if (blur) {
                this.setBackgroundResource(R.drawable.capsule_button_bg_blur_selector);
            } else {
                this.setBackgroundResource(R.drawable.capsule_button_bg_selector);
            }
        } else {
            if (blur) {
                this.setBackgroundResource(R.drawable.hitouch_function_btn_bg_blur_selector);
            } else {
                this.setBackgroundResource(R.drawable.hitouch_function_btn_bg_selector);
            }
        }
    }
}
