/*
 * Sizes, places and styles one icon-and-label cell in a row or column of toolbar items inside a
 * LinearLayout. Width, height and margins come from the cell's position, the item count, screen
 * orientation and layout direction. The setAttributes overloads all lead into the SpecialIconPara
 * version, which picks margins through the get*Margin methods and then hands styling to
 * setViewPara. setAttributesForPaintFilter does the same work inline, with its own portrait
 * spacing. Both set layout params before styling, and drawables set through
 * setCompoundDrawablesWithIntrinsicBounds get their top drawable mirrored to the layout direction.
 */
package com.hihonor.docscan.ui.render.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.CommonIconData;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DoScanUtils;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/*
 * 公共TextView
 */
public class CommonTextView extends HwTextView {
    /**
     * Base width in dp; both the min and max width constants are converted from it, so the default
     * cell width is 62dp.
     */
    protected static final int TEXT_VIEW_WIDTH_DP = 62;

    protected static final int TEXT_VIEW_WIDTH_MIN = AppUtil.dpToPixel(TEXT_VIEW_WIDTH_DP);

    protected static final int TEXT_VIEW_WIDTH_MAX = AppUtil.dpToPixel(TEXT_VIEW_WIDTH_DP);

    /**
     * Portrait height for cells with an icon; like the other pixel constants here, it is converted
     * from dp once, when the class is initialized.
     */
    protected static final int TEXT_VIEW_HEIGHT_PORT = AppUtil.dpToPixel(56);

    /**
     * 竖屏无文字样式
     */
    protected static final int NO_TEXT_VIEW_HEIGHT_PORT = AppUtil.dpToPixel(32);

    protected static final int TEXT_VIEW_HEIGHT_LAND = AppUtil.dpToPixel(50);

    /**
     * 横屏无文字样式
     */
    protected static final int NO_TEXT_VIEW_HEIGHT_LAND = AppUtil.dpToPixel(26);

    /**
     * Small portrait outer spacing; it is also subtracted from the first and last margins when the
     * row does not scroll.
     */
    protected static final int TEXT_VIEW_EXTRA_PORT = AppUtil.dpToPixel(4);

    /**
     * Landscape outer spacing; it is also subtracted from the first and last margins when the
     * column does not scroll.
     */
    protected static final int TEXT_VIEW_EXTRA_LAND = AppUtil.dpToPixel(24);

    /**
     * Portrait first and last margin when an action sits beside the row.
     */
    protected static final int TEXT_VIEW_EXTRA_PORT_WIDTH_ACTION = AppUtil.dpToPixel(76);

    protected static final int TEXT_VIEW_EXTRA_PORT_WIDTH_NEW_ACTION = AppUtil.dpToPixel(18);

    protected static final int TEXT_VIEW_EXTRA_LAND_WIDTH_ACTION = AppUtil.dpToPixel(64);

    protected static final int TEXT_VIEW_INTERVAL_LAND = AppUtil.dpToPixel(8);

    protected static final int TEXT_VIEW_INTERVAL_PORT = AppUtil.dpToPixel(0);

    /**
     * The paint-filter strip uses fixed 76dp outer margins and 18dp between cells, regardless of
     * the scroll or action flags.
     */
    protected static final int TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_LAST_RIGHT_PORT = AppUtil.dpToPixel(76);

    protected static final int TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_FIRST_LEFT_PORT = AppUtil.dpToPixel(76);

    protected static final int TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_OTHER_LEFT_PORT = AppUtil.dpToPixel(18);

    /**
     * 画布模式toolbar图标间距
     */
    protected static final int TEXT_VIEW_FOR_BRUSH_INTERVAL_LAST_RIGHT_PORT = AppUtil.dpToPixel(46);

    protected static final int TEXT_VIEW_FOR_BRUSH_INTERVAL_FIRST_LEFT_PORT = AppUtil.dpToPixel(46);

    protected static final int TEXT_VIEW_DRAWABLE_TEXT_GAP_DP = 0;

    /**
     * Zero gap between the top drawable and the text.
     */
    protected static final int TEXT_VIEW_DRAWABLE_TEXT_GAP = AppUtil.dpToPixel(TEXT_VIEW_DRAWABLE_TEXT_GAP_DP);

    protected static final int TEXT_VIEW_DRAWABLE_PADDING_TOP_DP = 8;

    protected static final int TEXT_VIEW_DRAWABLE_PADDING_LEFT_DP = 4;

    protected static final int TEXT_VIEW_DRAWABLE_PADDING_TOP = AppUtil.dpToPixel(TEXT_VIEW_DRAWABLE_PADDING_TOP_DP);

    protected static final int TEXT_VIEW_DRAWABLE_PADDING_LEFT = AppUtil
            .dpToPixel(TEXT_VIEW_DRAWABLE_PADDING_LEFT_DP);

    protected static final int S_PADDING_ZERO = 0;

    protected static final int TEXT_VIEW_MARGIN_DP = 14;

    protected static final int BRANCH_WIDTH_DP = 360;

    private static final int MARGIN_RATION = 2;

    public CommonTextView(Context context) {
        this(context, null);
    }

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取图笔模式内部textview下边距
     */
    public int getBottomMargin(int position, int size, boolean isWithAction, boolean isNeedScroll) {
        // Every cell but the last gets 8dp below it; only the last gets the extra end spacing.
        if (position != size - 1) {
            return TEXT_VIEW_INTERVAL_LAND;
        }
        int landBottomMargin = isWithAction ? TEXT_VIEW_EXTRA_LAND_WIDTH_ACTION : TEXT_VIEW_EXTRA_LAND;
        // When not scrolling, 24dp is taken off: the last cell with an action gives 64 - 24 =
        // 40dp, and without an action gives 0.
        return landBottomMargin - (isNeedScroll ? 0 : TEXT_VIEW_EXTRA_LAND);
    }

    /**
     * 获取左边距(图笔模式内部)
     */
    public int getLeftMargin(int position, int size, boolean isWithAction, boolean isNeedScroll) {
        // Only the first cell gets a left margin; every other cell sits flush.
        if (position != 0) {
            return 0;
        }
        int left = isWithAction ? TEXT_VIEW_EXTRA_PORT_WIDTH_ACTION : TEXT_VIEW_EXTRA_PORT;
        // Example: first cell with an action and not scrolling gives 76 - 4 = 72dp; with scrolling
        // it gets the full 76dp.
        return left - (isNeedScroll ? 0 : TEXT_VIEW_EXTRA_PORT);
    }

    /**
     * 获取右边距(图笔模式内部)
     */
    public int getRightMargin(int position, int size, boolean isWithAction, boolean isNeedScroll) {
        // Inner cells get TEXT_VIEW_INTERVAL_PORT, which is 0dp. A single cell (size 1) is both
        // first and last, so it gets both outer margins.
        if (position != size - 1) {
            return TEXT_VIEW_INTERVAL_PORT;
        }
        int right = isWithAction ? TEXT_VIEW_EXTRA_PORT_WIDTH_ACTION : TEXT_VIEW_EXTRA_PORT;
        return right - (isNeedScroll ? 0 : TEXT_VIEW_EXTRA_PORT);
    }

    /**
     * 获取顶部边距(图笔模式内部)
     */
    public int getTopMargin(int position, int size, boolean isWithAction, boolean isNeedScroll) {
        if (position < 0) {
            // 位置为负时按竖屏无文字高度计算
            return NO_TEXT_VIEW_HEIGHT_PORT - (isNeedScroll ? 0 : TEXT_VIEW_EXTRA_LAND);
        }

        if (position != 0) {
            return 0;
        }
        // First cell in landscape gets 64dp with an action or 24dp without, minus 24dp when not
        // scrolling; for example, 24 - 24 = 0.
        int top = isWithAction ? TEXT_VIEW_EXTRA_LAND_WIDTH_ACTION : TEXT_VIEW_EXTRA_LAND;
        return top - (isNeedScroll ? 0 : TEXT_VIEW_EXTRA_LAND);
    }

    /**
     * 设置文字控件的属性及边距
     */
    public void setAttributes(CommonIconData data, int position, int size, boolean isWithAction,
        boolean isNeedScroll) {
        // Wraps the flags in a SpecialIconPara with the default 62dp width.
        setAttributes(data, position, size, new SpecialIconPara(isWithAction, isNeedScroll));
    }

    /**
     * 设置帧边框模式grid View子类
     */
    public void setAttributes(CommonIconData data, int position, int size) {
        // Defaults to with-action and scrolling, so the first and last cells get the full 76dp
        // outer margin in portrait, or 64dp in landscape.
        setAttributes(data, position, size, true, true);
    }

    /**
     * 设置图笔模式grid View子类
     */
    public void setAttributes(CommonIconData data, int position, int size, SpecialIconPara specialIconPara) {
        // Null data or null parameters leave the view unchanged.
        if (data == null || specialIconPara == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Equal min and max values pin the width to exactly the requested value.
        setMaxWidth(specialIconPara.getWidth());
        setMinWidth(specialIconPara.getWidth());
        boolean isWithAction = specialIconPara.isWithAction();
        boolean isNeedScroll = specialIconPara.isNeedScroll();
        // 竖屏的情况
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setMaxHeight(TEXT_VIEW_HEIGHT_PORT);
            setMinHeight(TEXT_VIEW_HEIGHT_PORT);
            // With no drawable id, the 32dp height replaces the 56dp just set.
            if (data.getDrawableId() == 0) {
                setMaxHeight(NO_TEXT_VIEW_HEIGHT_PORT);
                setMinHeight(NO_TEXT_VIEW_HEIGHT_PORT);
            }

            int leftMargin = getLeftMargin(position, size, isWithAction, isNeedScroll);
            int rightMargin = getRightMargin(position, size, isWithAction, isNeedScroll);
            // In RTL the physical left and right values are swapped, so the first cell's spacing
            // lands on the right edge.
            if (DoScanUtils.isLayoutRTL()) {
                int left = leftMargin;
                leftMargin = rightMargin;
                rightMargin = left;
            }
            // The top margin is a fixed 2dp in portrait.
            layoutParams.setMargins(leftMargin, AppUtil.dpToPixel(2), rightMargin, 0);
            // After the swap, rightMargin holds the original left value in RTL, so start always
            // gets the first-cell spacing and end the last-cell spacing. Setting start and end
            // makes the params relative, so the setLayoutParams override copies nothing.
            layoutParams.setMarginStart(DoScanUtils.isLayoutRTL() ? rightMargin : leftMargin);
            layoutParams.setMarginEnd(DoScanUtils.isLayoutRTL() ? leftMargin : rightMargin);
        } else {
            // Landscape uses 26dp without a drawable and 50dp with one, and the spacing moves to
            // the top and bottom margins.
            setMaxHeight((data.getDrawableId() == 0) ? NO_TEXT_VIEW_HEIGHT_LAND : TEXT_VIEW_HEIGHT_LAND);
            setMinHeight((data.getDrawableId() == 0) ? NO_TEXT_VIEW_HEIGHT_LAND : TEXT_VIEW_HEIGHT_LAND);

            int topMargin = getTopMargin(position, size, isWithAction, isNeedScroll);
            int bottomMargin = getBottomMargin(position, size, isWithAction, isNeedScroll);
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
        }
        // This goes through the overridden setLayoutParams, which copies nonzero left and right
        // margins into start and end when no start or end margin is set.
        this.setLayoutParams(layoutParams);

        // Styling runs after the layout params are set; it also assigns the view id from data.
        setViewPara(data);
    }

    /**
     * Paint-filter variant: no fixed width, a fixed 56dp or 50dp height whether or not there is an
     * icon, and zero vertical padding. Landscape margins still come from getTopMargin and
     * getBottomMargin.
     */
    public void setAttributesForPaintFilter(CommonIconData data, int position, int size, boolean isWithAction,
        boolean isNeedScroll) {
        if (data == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

        // 竖屏的情况
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setMaxHeight(TEXT_VIEW_HEIGHT_PORT);
            setMinHeight(TEXT_VIEW_HEIGHT_PORT);
            // First cell gets 76dp on the left and the others 18dp; the last cell gets 76dp on the
            // right and the others 0, so neighbours end up 18dp apart.
            int leftMargin = getLeftMarginForPaintFilter(position);
            int rightMargin = getRightMarginForPaintFilter(position, size);
            if (DoScanUtils.isLayoutRTL()) {
                int left = leftMargin;
                leftMargin = rightMargin;
                rightMargin = left;
            }
            // 1dp top and bottom margins here, instead of the 2dp top-only margin in
            // setAttributes.
            layoutParams.setMargins(leftMargin, AppUtil.dpToPixel(1), rightMargin, AppUtil.dpToPixel(1));
            layoutParams.setMarginStart(DoScanUtils.isLayoutRTL() ? rightMargin : leftMargin);
            layoutParams.setMarginEnd(DoScanUtils.isLayoutRTL() ? leftMargin : rightMargin);
        } else {
            setMaxHeight(TEXT_VIEW_HEIGHT_LAND);
            setMinHeight(TEXT_VIEW_HEIGHT_LAND);

            int topMargin = getTopMargin(position, size, isWithAction, isNeedScroll);
            int bottomMargin = getBottomMargin(position, size, isWithAction, isNeedScroll);
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
        }

        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setId(data.getViewId());
        setPadding(TEXT_VIEW_DRAWABLE_PADDING_LEFT, S_PADDING_ZERO, TEXT_VIEW_DRAWABLE_PADDING_LEFT, S_PADDING_ZERO);
        setTextAppearance(getContext(), R.style.PreviewMenuTextViewStyle);
        // Only a positive drawable id loads an icon, and there is no switch to the pure-text style
        // as in setViewPara.
        if (data.getDrawableId() > 0) {
            Drawable drawable = getContext().getResources().getDrawable(data.getDrawableId());
            setCompoundDrawablePadding(TEXT_VIEW_DRAWABLE_TEXT_GAP);
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        // A text id of 0 means the plain string from data is used instead of a string resource.
        if (data.getTextId() == 0) {
            setText(data.getText());
        } else {
            setText(data.getTextId());
        }
        // Lets the label wrap onto several lines.
        setSingleLine(false);
    }

    /**
     * 设置CompoundDrawable自动镜像
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable leftDrawable,
        @Nullable Drawable topDrawable, @Nullable Drawable rightDrawable, @Nullable Drawable bottomDrawable) {
        // Only the top drawable, the side this class fills, is mirrored; the other three pass
        // through unchanged.
        setDrawableAutoMirrored(topDrawable);
        super.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    public void setDrawableAutoMirrored(Drawable drawable) {
        if (drawable != null) {
            // The direction follows DoScanUtils.isLayoutRTL, not the view's own resolved
            // direction; a null drawable is ignored.
            drawable.setLayoutDirection(
                DoScanUtils.isLayoutRTL() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            drawable.setAutoMirrored(true);
        }
    }

    /**
     * 将左右边距同步为start/end边距
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only margin params with no start or end set are touched. A zero left or right margin is
        // not copied, so that side keeps relying on its left or right value.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (!marginLayoutParams.isMarginRelative()) {
                int left = marginLayoutParams.leftMargin;
                int right = marginLayoutParams.rightMargin;
                if (left != 0) {
                    marginLayoutParams.setMarginStart(left);
                }
                if (right != 0) {
                    marginLayoutParams.setMarginEnd(right);
                }
            }
        }
        super.setLayoutParams(layoutParams);
    }

    private int getLeftMarginForPaintFilter(int position) {
        return position == 0 ? TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_FIRST_LEFT_PORT
            : TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_OTHER_LEFT_PORT;
    }

    private int getRightMarginForPaintFilter(int position, int size) {
        return position == size - 1 ? TEXT_VIEW_FOR_PAINT_FILTER_INTERVAL_LAST_RIGHT_PORT : TEXT_VIEW_INTERVAL_PORT;
    }

    /**
     * grid View 特殊图标参数
     */
    public static class SpecialIconPara {
        private boolean mIsWithAction;

        private boolean mIsNeedScroll;

        private int mWidth;

        public SpecialIconPara(boolean isWithAction, boolean isNeedScroll) {
            // Uses the default 62dp width.
            this(isWithAction, isNeedScroll, TEXT_VIEW_WIDTH_MAX);
        }

        public SpecialIconPara(boolean isWithAction, boolean isNeedScroll, int width) {
            mIsWithAction = isWithAction;
            mIsNeedScroll = isNeedScroll;
            mWidth = width;
        }

        public int getWidth() {
            return mWidth;
        }

        public boolean isNeedScroll() {
            return mIsNeedScroll;
        }

        public boolean isWithAction() {
            return mIsWithAction;
        }
    }

    /**
     * 修改CommonTextView drawableTop的属性值
     */
    public void updateDrawable(int drawableId) {
        // Replaces all compound drawables with just the new top one; because it goes through the
        // override, that drawable is mirrored too.
        setCompoundDrawablesWithIntrinsicBounds(null,
            getContext().getResources().getDrawable(drawableId), null, null);
    }

    private void setViewPara(CommonIconData data) {
        setGravity(Gravity.CENTER);
        setId(data.getViewId());
        // 4dp side padding and 8dp top and bottom padding around the icon and text.
        setPadding(TEXT_VIEW_DRAWABLE_PADDING_LEFT, TEXT_VIEW_DRAWABLE_PADDING_TOP, TEXT_VIEW_DRAWABLE_PADDING_LEFT,
            TEXT_VIEW_DRAWABLE_PADDING_TOP);
        setTextAppearance(getContext(), R.style.PreviewMenuTextViewStyle);
        // The pure-text style is applied on top of the base style, so it wins for any attribute
        // both styles set.
        if (data.getDrawableId() == 0) {
            setTextAppearance(getContext(), R.style.CommonTextViewStylePureText);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(data.getDrawableId());
            setCompoundDrawablePadding(TEXT_VIEW_DRAWABLE_TEXT_GAP);
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }

        if (data.getTextId() == 0) {
            setText(data.getText());
        } else {
            setText(data.getTextId());
        }
        setSingleLine(false);
    }
}
