package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker's UI kit message bubble (com.hihonor.uikit.hnbubble.widget.HnBubbleView):
 * the kit bubble tip as it is, usually made in code with a message.
 */
public class HnBubbleView extends HnBubblePop {
    public HnBubbleView(Context context) {
        super(context);
    }

    /**
     * Creates a bubble in code.
     *
     * @param context the context
     * @param style the kit's style flags; the stand-in draws its one style for all of them
     */
    public HnBubbleView(Context context, int style) {
        super(context, style);
    }

    public HnBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
