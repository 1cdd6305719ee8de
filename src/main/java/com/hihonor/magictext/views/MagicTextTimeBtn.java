/*
 * Builds a compact pill-shaped button with a tinted calendar icon followed by a one-line label,
 * and positions it beside a separate icon inside a mask area. The constructor assembles the two
 * children, applies the background and padding, measures its own wrap-content width once into
 * layoutWidth and leaves the button invisible. recalculate later reads that stored width together
 * with the icon's margins and the mask rect to derive this button's margins. It applies new layout
 * params only when the derived rect differs from the previous one.
 */
package com.hihonor.magictext.views;

import SYLELIA.ScreenUtil;
import SYLELIA.ViewUtils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.magictext.utils.ResourcesUtil;

public class MagicTextTimeBtn extends RelativeLayout {

    /**
     * Fixed view id given to the icon so the label's END_OF rule can refer to it.
     */
    private static final int IMG_ID = 51;

    private static final int IMAGE_SIZE = 14;

    private static final int TEXT_SIZE = 12;

    private static final int LAYOUT_PADDING_END = 12;

    private static final int TEXT_MARGIN_START = 4;

    private static final int MAGICTEXT_ICON_HEIGHT = 40;

    private static final int LAYOUT_PADDING_SIX = 6;

    public static final int MAGICTEXT_BUTTON_HEIGHT = 34;

    private static final int NUM_TWO = 2;

    private HwTextView textView;

    private ImageView imageView;

    private Rect mOldRect;

    private int layoutWidth;

    public MagicTextTimeBtn(Context context) {
        this(context, null);
    }

    public MagicTextTimeBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicTextTimeBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // textView has no initializer, so it is still null here and the whole construction block
        // runs once per instance.
        if (textView == null) {
            imageView = new ImageView(context);
            Drawable drawableIcon = ResourcesUtil.getInstance()
                    .getDrawable(getContext(), "icsvg_hnhitouch_small_calendar_regular").orElse(null);
            int drawableColor = ResourcesUtil.getInstance()
                    .getColor(getContext(), "magic_color_fg_inverse");
            DrawableCompat.setTint(drawableIcon, drawableColor);
            imageView.setBackground(drawableIcon);
            imageView.setId(IMG_ID);
            int imageSize = ScreenUtil.dpToPx(context, IMAGE_SIZE);
            RelativeLayout.LayoutParams params = new LayoutParams(imageSize, imageSize);
            // The icon is pinned to the physical left edge, or to the right edge in RTL, so the
            // label placed END_OF it follows the reading direction.
            if (ScreenUtil.isRtlLayout(getContext())) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            }
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(imageView, params);
            textView = new HwTextView(getContext());
            textView.setSingleLine();
            textView.setText(ResourcesUtil.getInstance().getString(context, "hitouch_calendar"));
            textView.setTextColor(ResourcesUtil.getInstance()
                    .getColor(context, "magic_text_primary_inverse"));
            textView.setTextSize(TEXT_SIZE);
            textView.setTypeface(Typeface.SANS_SERIF);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the label sizes to its text in both
            // directions.
            RelativeLayout.LayoutParams textParam = new LayoutParams(-NUM_TWO, -NUM_TWO);
            textParam.setMarginStart(ScreenUtil.dpToPx(getContext(), TEXT_MARGIN_START));
            textParam.addRule(RelativeLayout.CENTER_VERTICAL);
            textParam.addRule(RelativeLayout.END_OF, IMG_ID);
            addView(textView, textParam);
            setBackground(ResourcesUtil.getInstance()
                    .getDrawable(getContext(), ViewUtils.isBlurEnabled(context)
                            ? "hitouch_function_btn_bg_blur_selector" : "hitouch_function_btn_bg_selector")
                    .orElse(null));
            // Horizontal padding of 12dp on both sides, with no vertical padding, so the height
            // comes from the icon and text alone.
            setPadding(ScreenUtil.dpToPx(getContext(), LAYOUT_PADDING_END), 0,
                    ScreenUtil.dpToPx(getContext(), LAYOUT_PADDING_END), 0);
            ViewUtils.applyStyle(this);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so this yields the natural wrap-content
            // width that recalculate later subtracts from the icon's start margin.
            measure(0, 0);
            layoutWidth = getMeasuredWidth();
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * recalculate
     *
     * @param layoutParams layoutParams
     * @param maskRect     maskRect
     */
    public void recalculate(ViewGroup.LayoutParams layoutParams, Rect maskRect) {
        // Derives this button's margins from the icon's margins: the button sits layoutWidth plus
        // 6dp before the icon and is vertically centred on it; maskRect supplies the bottom edge
        // used for the top margin.
        Rect rect = new Rect(maskRect);
        MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof MarginLayoutParams) {
            marginLayoutParams = (MarginLayoutParams) layoutParams;
        } else {
            // Non-margin params are wrapped so the margin getters below read zero instead of
            // failing.
            marginLayoutParams = new MarginLayoutParams(layoutParams);
        }
        int start = marginLayoutParams.getMarginStart()
                - layoutWidth - ScreenUtil.dpToPx(getContext(), LAYOUT_PADDING_SIX);
        int end = marginLayoutParams.getMarginEnd()
                + ScreenUtil.dpToPx(getContext(), MAGICTEXT_ICON_HEIGHT)
                + ScreenUtil.dpToPx(getContext(), LAYOUT_PADDING_SIX);
        // Centres the 34dp button against the 40dp icon; e.g. at 3x density (120 - 102) / 2 = 9px,
        // so an icon bottomMargin of 30 gives bottom = 39.
        int bottom = ((marginLayoutParams.bottomMargin + ((ScreenUtil.dpToPx(getContext(), MAGICTEXT_ICON_HEIGHT)
                - ScreenUtil.dpToPx(getContext(), MAGICTEXT_BUTTON_HEIGHT)) / NUM_TWO)));
        // Continuing the example, a mask bottom of 1000 gives top = 1000 - 39 - 102 = 859.
        int top = rect.bottom - bottom
                - ScreenUtil.dpToPx(getContext(), MAGICTEXT_BUTTON_HEIGHT);
        // start and end were derived for left-to-right, so in RTL they are swapped before being
        // used as left and right margins.
        if (ScreenUtil.isRtlLayout(getContext())) {
            int temp = start;
            start = end;
            end = temp;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        MarginLayoutParams realCoordinate;
        if (params instanceof MarginLayoutParams) {
            realCoordinate = (MarginLayoutParams) params;
        } else {
            realCoordinate = new MarginLayoutParams(params);
        }
        realCoordinate.setMargins(start, top, end, bottom);
        Rect currentRect = new Rect(start, top, end, bottom);
        // The rect holds margins rather than bounds; it is compared with the last applied value so
        // setLayoutParams, and the relayout it requests, runs only on a real change. The first
        // call always applies because mOldRect starts null.
        if (!currentRect.equals(mOldRect)) {
            this.setLayoutParams(realCoordinate);
            mOldRect = currentRect;
        }
    }
}
