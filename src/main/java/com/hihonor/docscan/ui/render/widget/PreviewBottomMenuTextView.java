/*
 * Builds one item of the preview page's bottom menu. setAttributes takes a PreviewBottomIconData
 * and sets this view's size, padding, LinearLayout params, id, style, top icon and label. Sizes
 * come from the portrait or landscape constants, chosen by the mode last passed to
 * updateLayoutMode, which starts as portrait. Call updateLayoutMode before setAttributes, because
 * the mode is read only while attributes are applied. setEnabled recolours the text and the icon
 * tint together, and updateDrawable swaps the top icon.
 */
package com.hihonor.docscan.ui.render.widget;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.TextViewCompat;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.PreviewBottomIconData;
import com.hihonor.docscan.constant.ConstantValue;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/**
 * 编辑页面菜单
 *
 */
public class PreviewBottomMenuTextView extends CommonTextView {

    /**
     * Holds a Configuration orientation value. Only ORIENTATION_PORTRAIT is tested for, so any
     * other value, including undefined, takes the landscape paths.
     */
    private int mLayoutMode = Configuration.ORIENTATION_PORTRAIT;

    public PreviewBottomMenuTextView(Context context) {
        this(context, null);
    }

    public PreviewBottomMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * get Menu layout params
     *
     * @return LinearLayout.LayoutParams
     */
    private LinearLayout.LayoutParams getMenuLayoutParams(int currentItem, int size) {
        int notPhoneColumnWidth = 0;
        LinearLayout.LayoutParams linearParams;
        linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (size > 2) {
            linearParams.weight = 1;
            return linearParams;
        }
        if (mLayoutMode != Configuration.ORIENTATION_PORTRAIT) {
            int marginVertical = ScreenUtil.dpToPx(getContext(), 20.0f);
            linearParams.topMargin = currentItem == 0 ? 0 : marginVertical;
            linearParams.bottomMargin = currentItem == 0 ? marginVertical : notPhoneColumnWidth;
        } else {
            float weight = 1.0f;
            Context context = getContext();
            // On non-phone devices the width comes from the column system's suggested width. On
            // phones the width stays 0.
            if (!DeviceUtil2.isPhoneMode()) {
                HwColumnSystem columnSystem = new HwColumnSystem(context);
                columnSystem.setColumnType(1);
                notPhoneColumnWidth = columnSystem.getSuggestWidth();
            }
            linearParams.width = notPhoneColumnWidth;
            // A fixed column width gets weight 0 so it keeps that width. A width of 0, which is
            // the phone case or a zero suggestion, gets weight 1 and fills its share of the row.
            linearParams.weight = notPhoneColumnWidth != 0 ? 0 : weight;
            int horizontalMargin = ScreenUtil.dpToPx(context, 16.0f);
            int phonePadding = DeviceUtil2.getThemeDimensionPixelSize(context, 33620168);
            linearParams.setMarginEnd(currentItem == size - 1 ? phonePadding : horizontalMargin);
            linearParams.setMarginStart(currentItem == 0 ? phonePadding : horizontalMargin);
        }
        return linearParams;
    }

    /**
     * Does nothing when iconData is null. A drawable id of 0 marks a text-only item: it gets the
     * shorter height constants and the pure-text style. A text id of 0 means the literal string
     * from getText() is shown instead of a resource.
     */
    public void setAttributes(PreviewBottomIconData iconData, int currentItem, int size,
        boolean isSideLayoutValid, boolean initAttributesType) {
        if (iconData == null) {
            return;
        }
        // The width is pinned to the same constant in both orientations. Only the height and
        // padding differ by mode.
        int width = ConstantValue.TOOL_BAR_HEIGHT_PORT;
        setMaxWidth(width);
        setMinWidth(width);
        if (mLayoutMode == Configuration.ORIENTATION_PORTRAIT) {
            int maxHeight = CommonTextView.TEXT_VIEW_HEIGHT_PORT;
            setMaxHeight(maxHeight);
            setMinHeight(maxHeight);
            if (iconData.getDrawableId() == 0) {
                maxHeight = CommonTextView.NO_TEXT_VIEW_HEIGHT_PORT;
                setMaxHeight(maxHeight);
                setMinHeight(maxHeight);
            }
            getLeftMargin(currentItem, size, isSideLayoutValid, initAttributesType);
            getRightMargin(currentItem, size, isSideLayoutValid, initAttributesType);
            boolean isSystemLayoutRTl = DoScanUtils.isLayoutRTL();
            int textViewPadding = CommonTextView.TEXT_VIEW_DRAWABLE_PADDING_LEFT;
            int paddingTopBottom = CommonTextView.TEXT_VIEW_DRAWABLE_PADDING_TOP;
            setPadding(textViewPadding, paddingTopBottom, textViewPadding, paddingTopBottom);
        } else {
            setMaxHeight(iconData.getDrawableId() == 0
                ? CommonTextView.NO_TEXT_VIEW_HEIGHT_LAND : CommonTextView.TEXT_VIEW_HEIGHT_LAND);
            setMinHeight(iconData.getDrawableId() == 0
                ? CommonTextView.NO_TEXT_VIEW_HEIGHT_LAND : CommonTextView.TEXT_VIEW_HEIGHT_LAND);
            setPadding(0, AppUtil.dpToPixel(10), 0, AppUtil.dpToPixel(10));
        }

        // Reads mLayoutMode, so the layout params match the height and padding branch chosen
        // above.
        LinearLayout.LayoutParams params = getMenuLayoutParams(currentItem, size);
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setId(iconData.getViewId());
        // The base style is always applied first. For text-only items the pure-text style is then
        // applied over it.
        setTextAppearance(getContext(), R.style.PreviewMenuTextViewStyle);
        if (iconData.getDrawableId() == 0) {
            setTextAppearance(getContext(), R.style.PreviewMenuTextViewStylePureText);
        } else {
            Drawable angle = getContext().getResources().getDrawable(iconData.getDrawableId());
            setCompoundDrawablePadding(CommonTextView.TEXT_VIEW_DRAWABLE_TEXT_GAP);
            setCompoundDrawablesWithIntrinsicBounds(null, angle, null, null);
            // Turning off auto-mirroring keeps the icon unflipped in right-to-left layouts.
            angle.setAutoMirrored(false);
        }
        if (iconData.getTextId() == 0) {
            setText(iconData.getText());
        } else {
            setText(iconData.getTextId());
        }
        // Long labels wrap to two lines, and anything beyond that is cut with a trailing ellipsis.
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        int colorResId = enabled ? R.color.white : R.color.gray_disabled;
        int color = getResources().getColor(colorResId, null);
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(color));
        setTextColor(color);
    }

    @Override
    public void updateDrawable(int drawableRes) {
        Drawable angle = getContext().getResources().getDrawable(drawableRes);
        setCompoundDrawablesWithIntrinsicBounds(null, angle, null, null);
    }

    /**
     * Only stores the mode; nothing is re-laid out until the next setAttributes call.
     */
    public void updateLayoutMode(int mode) {
        mLayoutMode = mode;
    }
}
