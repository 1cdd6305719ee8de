/*
 * Shows a one-time guide bubble beside recognised text in a view and records in SharedPreferences
 * that it has been shown. Callers get the shared instance from getInstance, then call
 * showEntityTips. That method reads the stored guide status and either builds the bubble through
 * showMagictextTips or dismisses one left over. A posted runnable computes window coordinates with
 * getPosition and passes them to showWindowAt, which shows and reports the bubble. The stored
 * status and the static sIsShowedEntityTips flag together keep the bubble from appearing again.
 */
package com.hihonor.magictext.views;

import operation.OperationType;

import SYLELIA.IntentParams;

import app.lens.tracking.MagicTextReporter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

import java.lang.ref.WeakReference;

public class MagicTextTips {
    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_",
            "MagictTextTips");

    public static final int STATUS_DEFAULT = 0;

    public static final String MAGICTEXT_CONFIGURE = "magictext_configure";

    public static final String MAGICTEXT_ENTITY_GUIDE_STATUS = "magictext_entity_guide_status";

    public static final String MAGICTEXT_ICON_GUIDE_STATUS = "magictext_icon_guide_status";

    public static final int STATUS_ENTITY_TIPS_SHOWED = 1;

    public static final int STATUS_FIRST_OPEN = 1;

    public static final int STATUS_ICON_TIPS_SHOWED = 256;

    public static final int STATUS_SECOND_OPEN = 16;

    private static final int HALF = 2;

    private static final int DOUBLE_SIZE = 2;

    /**
     * Static, so once true it stops showWindowAt for every caller in the process, even if the
     * stored status is later reset; initTipsStatus sets it from storage at construction.
     */
    public static boolean sIsShowedEntityTips = false;

    public static boolean sIsShowedIconTips = false;

    private WeakReference<Context> mContext;

    private String tipsContent;

    private HnBubblePop hnBubblePop;

    private static volatile MagicTextTips instance = null;

    /**
     * The context is held weakly. Because this is a singleton, the first caller's tip text serves
     * every later call, and its context does until that context is gone.
     */
    private MagicTextTips(Context context) {
        mContext = new WeakReference<>(context);
        // mContext must be assigned first, because initTipsStatus reads the context from it.
        initTipsStatus();
        tipsContent = ResourcesUtil.getInstance().getString(context, "first_guide_entity_tips");
    }

    /**
     * get MagicTextTips instance.
     *
     * @param context context
     * @return the instance of MagicTextTips
     */
    public static MagicTextTips getInstance(Context context) {
        // Double-checked locking. The volatile field makes other threads see a fully built
        // instance. A context passed after the first call replaces the held one only once that is gone.
        if (instance == null) {
            synchronized (MagicTextTips.class) {
                if (instance == null) {
                    instance = new MagicTextTips(context);
                }
            }
        } else if (context != null && instance.mContext.get() == null) {
            instance.mContext = new WeakReference<>(context);
            // The old bubble was built with the lost context, so it is dropped and
            // showMagictextTips creates a fresh one from the new context.
            instance.hnBubblePop = null;
        }
        return instance;
    }

    /**
     * Anchor x is the view's window x plus Xoffset plus half the width, and anchor y is its window
     * y plus Yoffset; a view at (100, 400) with Xoffset 20, width 60 and Yoffset 30 gives (150,
     * 430).
     */
    private int[] getPosition(View textView, int width, int Xoffset, int Yoffset) {
        int[] position = new int[2];
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        position[0] = location[0] + Xoffset + width / 2;
        position[1] = location[1] + Yoffset;
        return position;
    }

    private void initTipsStatus() {
        Context context = mContext.get();
        // A missing context leaves the flags as they were; when both flags are already set,
        // storage is not read.
        if (context == null || sIsShowedEntityTips && sIsShowedIconTips) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(MAGICTEXT_CONFIGURE,
                Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        int entityGuideStatus = preferences.getInt(MAGICTEXT_ENTITY_GUIDE_STATUS, STATUS_DEFAULT);
        if (STATUS_FIRST_OPEN == entityGuideStatus) {
            sIsShowedEntityTips = true;
        }
    }

    private void showWindowAt(View textView, IntentParams safeIntent, int[] position, int lineHeight) {
        if (hnBubblePop == null) {
            return;
        }
        Context context = mContext.get();
        // The bubble is shown only when the y anchor lies strictly between the view's top and
        // bottom values and the tip has not yet been shown in this process.
        if (context == null || textView.getBottom() <= position[1] || textView.getTop()
                >= position[1] || sIsShowedEntityTips) {
            return;
        }
        hnBubblePop.setAnchorView(textView);
        hnBubblePop.setAnchorLocation(position[0], position[1]);
        hnBubblePop.show();
        // When the arrow direction resolves to BOTTOM, the bubble is moved up by one line height.
        if (hnBubblePop.getArrowDirection() == HnBubbleStyle.ArrowDirection.BOTTOM) {
            hnBubblePop.updateBubble(0, -lineHeight);
        }
        sIsShowedEntityTips = true;
        MagicTextReporter.reportGuideViewShown(context, safeIntent, "EntityTips");
        // apply writes asynchronously; the static flag set above already blocks a second showing
        // while the write is pending.
        SharedPreferences sp = context.getSharedPreferences(MAGICTEXT_CONFIGURE, Context.MODE_PRIVATE);
        sp.edit().putInt(MAGICTEXT_ENTITY_GUIDE_STATUS, STATUS_FIRST_OPEN).apply();
    }

    /**
     * dismissTips
     */
    public void dismissTips() {
        if (hnBubblePop != null) {
            hnBubblePop.dismiss();
            // Clearing the field makes the next showMagictextTips build a new bubble, and makes a
            // pending showWindowAt return without showing.
            hnBubblePop = null;
        }
    }

    public HnBubblePop getHnBubblePop() {
        return hnBubblePop;
    }

    /**
     * showEntityTips
     *
     * @param context    context
     * @param safeIntent safeIntent
     * @param textView   textView
     * @param offset     offset
     * @param centerX    centerX
     * @param startY     startY
     * @param endX       endX
     */
    public void showEntityTips(Context context, IntentParams safeIntent, View textView, int offset,
            int centerX, int startY, int endX) {
        SharedPreferences preferences = context.getSharedPreferences(MAGICTEXT_CONFIGURE,
                Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        int entityGuideStatus = preferences.getInt(MAGICTEXT_ENTITY_GUIDE_STATUS, STATUS_DEFAULT);
        // Status 0 (nothing stored) builds and positions the bubble; status 1 means it was shown
        // before, so any bubble still held is dismissed; other values are ignored.
        switch (entityGuideStatus) {
            case STATUS_DEFAULT:
                // Arguments pass through by position, so offset becomes the line height, centerX
                // the entity width, startY the x offset and endX the y offset.
                showMagictextTips(textView, safeIntent, offset, centerX, startY, endX);
                break;
            case STATUS_ENTITY_TIPS_SHOWED:
                Logger2.info(TAG, "STATUS_ENTITY_SHOWED");
                dismissTips();
                break;
            default:
                break;
        }
    }

    /**
     * showMagictextTips
     *
     * @param textView    textView
     * @param lineHeight  lineHeight
     * @param entityWidth entityWidth
     * @param startX      startX
     * @param centerY     centerY
     */
    public void showMagictextTips(View textView, IntentParams safeIntent, int lineHeight, int entityWidth,
            int startX, int centerY) {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        if (hnBubblePop == null) {
            // Built lazily and reused across calls until dismissTips or a context change clears
            // it.
            hnBubblePop = new HnBubblePop(context, 258);
        }
        hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.AUTO).setMessage(tipsContent);
        hnBubblePop.setBubbleFocusable(true);
        hnBubblePop.setOutsideTouchable(true);
        if (textView != null) {
            // Posting defers positioning to a later pass of the view's message queue, so the
            // window location is read after layout; the bubble may be gone by then, which
            // showWindowAt checks.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    int[] position = getPosition(textView, entityWidth, startX, centerY);
                    showWindowAt(textView, safeIntent, position, lineHeight);
                }
            });
        }
        hnBubblePop.setClickable(true);
        // Each time the bubble reports a dismissal, an exit is recorded with the system-behaviour
        // operation name, unless the context is gone.
        HnBubblePop.OnBubbleDismissListener onBubbleDismissListener = new HnBubblePop
                .OnBubbleDismissListener() {
            @Override
            public void onDismissed() {
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                MagicTextReporter.reportGuideViewExit(context, safeIntent, "EntityTips",
                        OperationType.SYSTEM_BEHAVIOUR.getName());
            }
        };
        hnBubblePop.setOnBubbleDismissListener(onBubbleDismissListener);
    }
}
