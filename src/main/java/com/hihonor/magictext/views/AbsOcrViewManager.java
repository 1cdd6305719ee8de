/*
 * Abstract base that attaches OCR result overlays to a host ViewGroup: a MaskLayout holding a mask
 * view made by the subclass, an optional toggle icon and an optional time button. It routes
 * touches, entity clicks, drag selection and overlay bitmask commands to those views. A caller
 * first sets the parent with setParentView, then initResultView builds or refreshes the mask
 * before the icon, because the icon setup reads the mask layout. updateMaskViewRect and
 * updateOcrResult keep the views in step after layout or data changes, and destroy detaches
 * listeners and removes the views. The manager registers itself as the mask view's listener, so
 * entity clicks, drag selection and outside taps come back here, and entity details are built on a
 * background executor before being posted to the UI handler.
 */
package com.hihonor.magictext.views;

import executor.BackgroundTask;

import executor.BackgroundExecutor;

import analytics.BusinessType2;
import operation.OperationType;

import geometry.TouchPointUtil;
import geometry.BitmapUtils2;

import SYLELIA.IntentParams;
import SYLELIA.ActivityStarter;
import SYLELIA.ScreenUtil;

import app.lens.tracking.MagicTextReporter;

import app.channel.ChannelType;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.lens.common.view.drag.DragImageView;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.magictext.MagicCvSession;
import com.hihonor.magictext.MagicTextEngineBase;
import com.hihonor.magictext.Resources;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.entity.EntityInfo;
import com.hihonor.magictext.entity.SupportEntityType;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.utils.BitmapUtil;
import com.hihonor.magictext.utils.MagicUtils;
import com.hihonor.magictext.utils.ResourcesUtil;
import com.hihonor.magictext.views.funcInterface.ICoordinatePoint;
import com.hihonor.magictext.views.texticon.MagicTextIcon;
import com.hihonor.magictext.views.texticon.SymbolAnimationDrawable;
import com.hihonor.magictext.yoyowrap.AssistantDataWrap;
import com.hihonor.magictext.yoyowrap.IYoYoCallback;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * view manage object
 */
public abstract class AbsOcrViewManager implements MaskViewListener
{
    private static final String TAG = LogTagBuilder.build("DemoApp_MagicText_", "AbsOcrViewManager");

    /**
     * Static, so it is shared by every manager in the process: the icon's symbol intro animation
     * plays at most once, and later icons go straight to a LIGHT_ON or LIGHT_OFF status.
     */
    private static boolean sShouldTextIconAnimationOnce = true;

    private static final int SHOW_GUIDE_DELAY = 50;

    /**
     * Background task tag used both for the highlight-bitmap preparation in initMaskView and for
     * the cloud upload task.
     */
    private static final String TAG_SAVE_IMAGE = "saveImage";

    /**
     * Icon width and height in dp, converted to pixels with ScreenUtil.dpToPx before the icon is
     * added to the parent.
     */
    private static final int TEXT_ICON_SIZE = 36;

    /**
     * Passed as the touch place when entity data is sent to the assistant from showEntityInfo.
     */
    private static final int TOUCH_ENTITY = 1;

    /**
     * Upload filter: an image with fewer sorted OCR lines than this is not sent to the cloud
     * component.
     */
    private static final int MIN_LINE_COUNT = 5;

    /**
     * Lower bound, inclusive, for both bitmap width and height before upload; for example, a 640 x
     * 1280 bitmap is rejected because its width is below 720.
     */
    private static final int MIN_COLLECT_WIDTH = 720;

    /**
     * Upper bound, inclusive, for both width and height; a 1080 x 2400 bitmap passes both bounds.
     */
    private static final int MAX_COLLECT_WIDTH = 4000;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, compared with the encoded byte array and not with the
     * bitmap's pixel memory.
     */
    private static final int MAX_BITMAP_SIZE = 3 * 1024 * 1024;

    protected MagicCvSession mSession;

    /**
     * Created lazily on the first drag selection and then reused, with the mask view as its drag
     * callback.
     */
    protected DragImageView mDragImageview;

    protected MagicTextTimeBtn magicTextTimeBtn;

    protected MagicTextIcon mTextIcon;

    protected ViewGroup mParentLayout;

    protected MaskLayout mMaskLayout;

    protected AbsMaskView mMaskView;

    /**
     * True while the icon's intro and drawer animations run; showTimeBtn returns early while it is
     * set, and the drawer callback clears it and then shows the button.
     */
    private boolean isAnimationPlay;

    /**
     * When set, initMaskView shows the mask immediately instead of waiting for the icon toggle.
     */
    private boolean mDirectShowMask;

    /**
     * Set by invaliteMaskView when no icon exists yet, so that initTextIcon shows the time button
     * once the icon is created.
     */
    private boolean isShowTimeBtn;

    /**
     * Weakly held, so the manager does not keep the callback alive; showEntityInfo reads it on
     * each call.
     */
    private WeakReference<IYoYoCallback> mReference;

    /**
     * Applied to the mask view on every initMaskView call, so it must be set before initResultView
     * for it to take effect.
     */
    private Bitmap mMaskBackground;

    private Consumer<Boolean> mClickOutSideFunction;

    /**
     * When true, initResultView skips the icon entirely, and the icon-dependent paths such as the
     * time button stay inactive.
     */
    private boolean noIconMode;

    /**
     * Filled in initMaskView from the engine for the session; until then saveImageToCloud does
     * nothing, and showEntityInfo reports the module as "picture".
     */
    private String mChannel;

    public AbsOcrViewManager(MagicCvSession session)
    {
        this(session, false);
    }

    /**
     * Only stores the session and mode; no view is created until setParentView and initResultView
     * have run.
     */
    public AbsOcrViewManager(MagicCvSession session, boolean noIconMode)
    {
        mSession = session;
        this.noIconMode = noIconMode;
    }

    /**
     * Set the consumer for select all text
     *
     * @param function consumer of the selected text
     */
    public void setSelectAllFunction(Consumer<String> function)
    {
        // The mask view exists only after initMaskView, so a consumer set before then is dropped
        // rather than stored for later.
        if (mMaskView != null)
        {
            mMaskView.setSelectAllFunction(function);
        }
    }

    public void setClickOutSideFunction(Consumer<Boolean> function)
    {
        this.mClickOutSideFunction = function;
    }

    public void setDirectShowMask(boolean directShowMask)
    {
        mDirectShowMask = directShowMask;
    }

    @Override
    public void onClickEntityInfo(EntityInfo entityInfo, boolean isAnchor,
                                  ICoordinatePoint coordinatePoint, boolean isYoyoInstalled)
    {
        // A null parent means no views were attached, so there is nothing to report or anchor the
        // entity to.
        if (mParentLayout == null || entityInfo == null)
        {
            return;
        }
        if (!SupportEntityType.getInstance().isSupported(entityInfo.getEntityCategory()))
        {
            return;
        }
        AbsMaskView absMaskView = mMaskView;
        // Captured once here so the report and the assistant payload agree on the mask state at
        // click time.
        boolean isShowMask = absMaskView != null && absMaskView.isShowMask();
        if (mSession != null)
        {
            // A click on an anchor is reported as CLK and anything else as LONG_PRESS, together
            // with the mask state and entity type.
            MagicTextReporter.reportEntityTrigger(mParentLayout.getContext(), mSession.getReportIntent(),
                isAnchor ? OperationType.CLK : OperationType.LONG_PRESS, isShowMask, entityInfo.getEntityType());
        }
        showEntityInfo(mParentLayout.getContext(), entityInfo, coordinatePoint, isYoyoInstalled, isShowMask);
    }

    @Override
    public void onMaskDoubleClick()
    {
    }

    @Override
    public void selectTextAreaOutSide()
    {
        if (mClickOutSideFunction != null)
        {
            mClickOutSideFunction.accept(true);
        }
    }

    @Override
    public void unZoom()
    {
    }

    /**
     * init mTextIcon and mMaskView for current OcrResult
     **/
    public void initResultView(MagicCvSession session, MagicTextData.OcrData ocrData)
    {
        // Without a parent there is no context for resources or views, so initialization is
        // skipped entirely.
        if (mParentLayout == null)
        {
            return;
        }
        ResourcesUtil.getInstance().init(mParentLayout.getContext());
        // The mask goes first because initTextIcon reads mMaskLayout's id for accessibility
        // traversal order.
        initMaskView(session, ocrData.getOrigBitmapWidth(), ocrData.getOrigBitmapHeight());
        if (!noIconMode)
        {
            initTextIcon(session, ocrData);
        }
    }

    /**
     * clearDirtyView
     **/
    public void clearDirtyView()
    {
        // Removes any child of the parent tagged with the mask layout or icon class name,
        // including views added by another manager sharing that parent.
        if (mParentLayout != null)
        {
            processingDirtyView(mParentLayout, MaskLayout.class.getSimpleName());
            processingDirtyView(mParentLayout, MagicTextIcon.class.getSimpleName());
        }
    }

    /**
     * Clear clicked state，all entities have not been clicked ，all mask view is clear
     * **/
    @Override
    public void clearSelectedState()
    {
        // hide type (0x100) with the reset (0x1) and select hand (0x2) parts
        setMaskOverlayStatus(259);
    }

    /**
     * invalidate mt_Mask view
     **/
    public void invaliteMaskView()
    {
        // postInvalidate queues a redraw and can be called from threads other than the UI thread.
        if (mMaskView != null)
        {
            mMaskView.postInvalidate();
        }
        if (mTextIcon != null)
        {
            showTimeBtn(mSession, mTextIcon.getCurrentStatus());
        }
        else
        {
            // No icon yet, so the time button request is deferred until initTextIcon runs.
            isShowTimeBtn = true;
        }
    }

    /**
     * First choose to open the magnifying glass
     **/
    public void firstSelect(Point point)
    {
        // Only an Activity context can report multi-window mode; any other context counts as not
        // multi-window.
        boolean isInMultiWindow = mMaskLayout != null && mMaskLayout.getContext() instanceof Activity;
        if (isInMultiWindow)
        {
            isInMultiWindow = ((Activity) mMaskLayout.getContext()).isInMultiWindowMode();
        }
        // Selection is skipped in multi-window mode; otherwise the screen point is mapped into
        // mask-local coordinates by reducPoint before selecting.
        if (mMaskView != null && !isInMultiWindow)
        {
            Point localPoint = mMaskView.coordinatePoint.reducPoint(point);
            mMaskView.selectText(localPoint);
        }
    }

    public void popSelectAll()
    {
        if (mMaskView != null)
        {
            mMaskView.popSelectAll();
        }
    }

    /**
     * process multi gesture，touch event, drag, zoom etc.
     *
     * @param event           motion event
     * @param targetRectTemp  targetRectTemp
     * @param displayRectTemp displayRectTemp
     **/
    public boolean handleOnTouchEvent(MotionEvent event, Rect targetRectTemp, Rect displayRectTemp)
    {
        // Both rectangles are ignored here; only the event is forwarded to the mask view, and
        // false means it was not consumed.
        if (mMaskView != null)
        {
            return mMaskView.handleOnTouchEvent(event);
        }
        return false;
    }

    /**
     * whether is in TextArea
     */
    public boolean inTextArea(MotionEvent event)
    {
        if (mMaskView == null)
        {
            return false;
        }
        // Unlike isNeedInterruption, the event point is passed without reducPoint conversion.
        Point point = TouchPointUtil.pointFromEvent(event);
        return mMaskView.isInTextArea(point);
    }

    /**
     * boolean interruptionstatus inner
     **/
    public boolean isNeedInterruption(MotionEvent event)
    {
        if (mMaskView == null)
        {
            return false;
        }
        // An active drag selection always claims the gesture, whatever the touch position.
        if (mMaskView.getDragSelectArea())
        {
            return true;
        }

        // When entities are not drawn, touches on them cannot be intercepted, so the result is
        // false.
        if (!mMaskView.drawEntity())
        {
            return false;
        }

        // The point is converted to mask-local coordinates before the entity hit test.
        Point point = mMaskView.coordinatePoint.reducPoint(TouchPointUtil.pointFromEvent(event));
        return mMaskView.isTouchInEntity(point, false, true);
    }

    /**
     * init mt_mask
     *
     * @param session session
     **/
    public void initMaskView(MagicCvSession session, int origBitmapWidth, int origBitmapHeight)
    {
        if (mParentLayout == null)
        {
            Logger2.e(TAG, "this session parentLayout is null");
            return;
        }
        // The layout is created once per manager and then reused; later calls only refresh its
        // data and geometry.
        if (mMaskLayout == null)
        {
            mMaskLayout = new MaskLayout(mParentLayout.getContext());
            // The tag is the class simple name, which processingDirtyView and clearDirtyView use
            // to find stale copies.
            mMaskLayout.setTag(mMaskLayout.getClass().getSimpleName());
            mMaskLayout.setContentDescription(getAccessibilityValue(session));
            // Stale tagged layouts are removed before this one is added, so the parent keeps a
            // single mask layout.
            processingDirtyView(mParentLayout, mMaskLayout.getClass().getSimpleName());
            mMaskLayout.setFocusable(true);
            mMaskLayout.setFocusableInTouchMode(true);
            mParentLayout.addView(mMaskLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mMaskView == null)
        {
            // The concrete mask view comes from the subclass, and this manager registers as its
            // listener so callbacks return here.
            mMaskView = createMaskView(mParentLayout.getContext());
            mMaskLayout.initViews(mMaskView);
            Logger2.d(TAG, "create mMaskView:" + mMaskView.hashCode());
            mMaskView.setMaskViewListener(this);
        }
        // Data and geometry are reapplied on every call, so a repeated initResultView refreshes
        // the overlay for a new result.
        mMaskLayout.setData(session.getSortedOcrResult(), origBitmapWidth, origBitmapHeight);
        mMaskLayout.recalculate(session.getTargetRect(), session.getBitmapRenderRect());
        mParentLayout.bringChildToFront(mTextIcon);
        if (mMaskBackground != null)
        {
            mMaskView.setMaskViewBackground(mMaskBackground);
        }
        // The engine may hold search words per session id; only a non-empty list is passed on for
        // highlighting.
        if (MagicTextEngineBase.getSearchWords(session.getSessionId()) != null)
        {
            Object words = MagicTextEngineBase.getSearchWords(session.getSessionId());
            if (words != "gallery" && words != null)
            {
                List<String> searchWords = (List<String>) words;
                if (searchWords.size() > 0 && words instanceof List)
                {
                    mMaskView.showSearchWords(searchWords);
                }
            }
        }
        if (mDirectShowMask)
        {
            mMaskLayout.showMaskView(mTextIcon);
        }
        mChannel = MagicTextEngineBase.getChannelValue(session.getSessionId());
        // The magnifier is set up for every channel except gallery, camera auto and global lasso.
        if (!(ChannelType.isGallery(mChannel) || ChannelType.isCameraAuto(mChannel)
            || ChannelType.isGlobalLasso(mChannel)))
        {
            mMaskView.initMagnifier();
        }
        // Runs off the UI thread; for the "collect" channel the highlight bitmap is prepared there
        // and a redraw is then posted with postInvalidate.
        BackgroundExecutor.getInstance().execute(new BackgroundTask()
        {
            @Override
            public void run()
            {
                Logger2.d(AbsOcrViewManager.TAG,
                    "getChannelValue:" + MagicTextEngineBase.getChannelValue(session.getSessionId()));
                if (MagicTextEngineBase.getChannelValue(session.getSessionId()).equals("collect")
                    && mMaskView != null)
                {
                    mMaskView.prepareHighlightBitmap();
                    mMaskView.postInvalidate();
                }
            }

            @Override
            public String getTag()
            {
                return TAG_SAVE_IMAGE;
            }
        });
        // In the global lasso channel all text is offered for selection as soon as the mask is set
        // up.
        if (ChannelType.isGlobalLasso(mChannel))
        {
            mMaskView.popSelectAll();
        }
    }

    /**
     * init entity icon
     *
     * @param session session
     **/
    public void initTextIcon(MagicCvSession session, MagicTextData.OcrData ocrData)
    {
        if (mParentLayout == null)
        {
            Logger2.e(TAG, "this session parentLayout is null");
            return;
        }
        // The icon is created and wired once; later calls only update its status, position and
        // time button.
        if (mTextIcon == null)
        {
            mTextIcon = new MagicTextIcon(mParentLayout.getContext());
            mTextIcon.setTag(mTextIcon.getClass().getSimpleName());
            mTextIcon.setContentDescription(Resources.MAGIC_ICON_ACCESSIBILITY_STR);
            Logger2.d(TAG, "create textIcon:" + mTextIcon.hashCode());
            // Requires mMaskLayout to exist, which initResultView ensures by calling initMaskView
            // first.
            mTextIcon.setAccessibilityTraversalAfter(mMaskLayout.getId());
            // single click to toggle light
            mTextIcon.setOnClickListener(view -> mTextIcon.toggleLight());

            // The toggle drives the mask: turning the light on disables search highlighting and
            // shows the mask, and turning it off clears it, then the action is reported.
            mTextIcon.setOnToggleClickListener(show ->
            {
                if (mMaskLayout == null)
                {
                    return;
                }

                if (show)
                {
                    mMaskView.setShowSearchLight(false);
                    mMaskLayout.showMaskView(mTextIcon);
                }
                else
                {
                    mMaskLayout.clearMaskView();
                }

                if (mTextIcon.getContext() instanceof Activity)
                {
                    MagicTextReporter.reportLensIconClick((Activity) mTextIcon.getContext(), BusinessType2.MAGIC_TEXT,
                        show ? OperationType.HIGHLIGHT : OperationType.UNHIGHLIGHT);
                }
            });

            // Each icon status change refreshes the time button, which is visible only in
            // LIGHT_ON.
            mTextIcon.setOnStatusChangeListener((oldStatus, newStatus) -> showTimeBtn(session, newStatus));

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ScreenUtil.dpToPx(mParentLayout.getContext(), TEXT_ICON_SIZE),
                ScreenUtil.dpToPx(mParentLayout.getContext(), TEXT_ICON_SIZE));
            // Stale tagged icons are removed before this one is added, as with the mask layout.
            processingDirtyView(mParentLayout, mTextIcon.getClass().getSimpleName());
            mParentLayout.addView(mTextIcon, layoutParams);
        }
        Logger2.d(TAG, "curr texticon:" + mTextIcon.hashCode());
        // The icon status is only set here when the action bar is shown; isShowActionBar defaults
        // to true when no extra is set.
        if (isShowActionBar())
        {
            // The intro animation is skipped when the mask is already shown or when the
            // process-wide one-time flag is already spent.
            if ((mMaskView != null && mMaskView.isShowMask()) || !sShouldTextIconAnimationOnce)
            {
                mTextIcon.setStatus(mMaskView != null && mMaskView.isShowMask() ? IconStatus.LIGHT_ON : IconStatus.LIGHT_OFF);
            }
            else
            {
                // The flag is cleared before the animation starts, so any later icon in the
                // process takes the direct status path.
                sShouldTextIconAnimationOnce = false;
                isAnimationPlay = true;
                new SymbolAnimationDrawable()
                {
                    @Override
                    public Drawable getSymbolAnimationDrawable()
                    {
                        return (Drawable) ResourcesUtil.getInstance().getDrawable(mParentLayout.getContext(),
                            "ic_magictext").orElse(null);
                    }

                    @Override
                    public View getView()
                    {
                        // Sets the status from the current mask state before handing the icon view
                        // to the animation.
                        mTextIcon.setStatus(mMaskView != null && mMaskView.isShowMask()
                            ? IconStatus.LIGHT_ON : IconStatus.LIGHT_OFF);
                        return mTextIcon.getIconView();
                    }

                    @Override
                    public void onAnimationFinish()
                    {
                        // After the symbol animation, the drawer animation runs; its completion
                        // clears isAnimationPlay, hides the extract-text view and shows the time
                        // button.
                        mTextIcon.startDrawerAnimator(mMaskView != null && mMaskView.isShowMask(),
                            session.getTargetRect(), session.getBitmapRenderRect(), new MagicTextIcon.AnimationCallback()
                            {
                                @Override
                                public void onAnimationFinish()
                                {
                                    isAnimationPlay = false;
                                    mTextIcon.hideExtractTextView();
                                    showTimeBtn(session, mTextIcon.getCurrentStatus());
                                }
                            });
                    }
                }.startSymbolAnimation();
            }
        }
        // Repositioned on every call, so the icon follows the session's current target and render
        // rectangles.
        mTextIcon.recalculate(session.getTargetRect(), session.getBitmapRenderRect());
        if (isShowTimeBtn)
        {
            showTimeBtn(session, mTextIcon.getCurrentStatus());
        }
    }

    public void setParentView(View view)
    {
        ViewGroup viewGroup = null;
        if (view != null)
        {
            // A ViewGroup is used as is; for any other view its parent is used if that parent is a
            // ViewGroup, and otherwise the parent is null.
            viewGroup = view instanceof ViewGroup
                ? (ViewGroup) view : view.getParent() instanceof ViewGroup
                ? (ViewGroup) view.getParent() : null;
        }
        mParentLayout = viewGroup;
    }

    @Override
    public Bitmap getSourceBitmap()
    {
        return mSession.getSourceBitmap();
    }

    /**
     * set yoyo callback
     *
     * @param callback callback
     **/
    public void setYoYoCallback(IYoYoCallback callback)
    {
        // A fresh weak reference replaces any earlier one, so only the latest callback is kept.
        mReference = new WeakReference<>(callback);
    }

    public void updateMaskViewRect(Rect targetRect, Rect displayRect)
    {
        // The icon is recalculated first because the time button is placed from the icon's layout
        // params.
        if (mTextIcon != null)
        {
            mTextIcon.recalculate(targetRect, displayRect);
            mTextIcon.updateTextIconTargetRect(targetRect);
            if (magicTextTimeBtn != null)
            {
                magicTextTimeBtn.recalculate(mTextIcon.getLayoutParams(), targetRect);
            }
        }
        if (mMaskLayout != null)
        {
            mMaskLayout.recalculate(targetRect, displayRect);
        }
    }

    /**
     * updateOcrResult
     *
     * @param textInfo textInfo
     * @param width    width
     * @param height   height
     **/
    public void updateOcrResult(@NonNull RegularTextInfo textInfo, int width, int height)
    {
        // Only the data is replaced; geometry stays as it was until updateMaskViewRect or
        // initMaskView recalculates it.
        if (mMaskLayout != null)
        {
            mMaskLayout.setData(textInfo, width, height);
        }
    }

    /**
     * destro view manager
     **/
    public void destroy()
    {
        Logger2.d(TAG, "destroy：：" + getSessionId());
        // Listeners are cleared before the views are removed, so no mask, toggle or status
        // callback reaches this manager afterwards.
        if (mMaskView != null)
        {
            mMaskView.setMaskViewListener(null);
        }
        if (mTextIcon != null)
        {
            mTextIcon.setOnToggleClickListener(null);
            mTextIcon.setOnStatusChangeListener(null);
            mTextIcon.setOnClickListener(null);
        }
        if (mParentLayout != null)
        {
            try
            {
                mParentLayout.removeView(mTextIcon);
                mParentLayout.removeView(magicTextTimeBtn);
                mParentLayout.removeView(mMaskLayout);
            }
            catch (NullPointerException e)
            {
                Logger2.e(TAG, "ParentLayout removeView ex: " + e.getStackTrace());
            }
        }
    }

    @Override
    public String getSessionId()
    {
        // With no session this returns an empty string, and destroy's log line and the assistant
        // payload use that value.
        return mSession == null ? "" : mSession.getSessionId();
    }

    public void setMaskViewBackground(Bitmap src)
    {
        this.mMaskBackground = src;
    }

    @Override
    public boolean isShowActionBar()
    {
        // A missing extra gives true, a Boolean extra gives its own value, and any other type
        // gives false.
        Optional<Object> isShowBar = MagicTextEngineBase.getExtraInfo("isShowBar");
        return isShowBar.map(o -> o instanceof Boolean ? (Boolean) o : false).orElse(true);
    }

    /**
     * Update the visibility of the overlay parts
     *
     * @param overlayValue low byte selects the parts, 0x100/0x200 hide or show,
     *                     0x1000/0x2000 restrict to mask shown or hidden
     **/
    public void setMaskOverlayStatus(int overlayValue)
    {
        // Worked example with 259 = 0x103: the parts are 0x03, the type is 0x100, and no 0x1000 or
        // 0x2000 restriction applies, so overlayVisible(0x03, false) hides the select hand and
        // resets the mask view status.
        int iconValue = overlayValue & 0xFF;
        int typeValue = overlayValue & 0xF00;
        // A value with no type nibble or no part bits changes nothing.
        if (typeValue <= 0 || iconValue <= 0)
        {
            return;
        }

        // The restriction applies only when exactly one of 0x1000 and 0x2000 is set: 0x1000 aborts
        // while the mask is hidden and 0x2000 aborts while it is shown, while setting both means
        // no restriction.
        if (mMaskView != null
            && ((overlayValue & 0x1000) ^ (overlayValue & 0x2000)) > 0
            && (((overlayValue & 0x1000) > 0 && !mMaskView.isShowMask())
            || (((overlayValue & 0x2000) > 0 && mMaskView.isShowMask()))))
        {
            return;
        }

        int visibleValue = overlayValue & 0x200;
        int visibleType = overlayValue & 0x100;
        // Exactly one of 0x200 (show) and 0x100 (hide) must be set; setting both or neither does
        // nothing.
        if ((visibleValue ^ visibleType) > 0)
        {
            overlayVisible(iconValue, visibleValue > 0);
        }
    }

    private void overlayVisible(int iconValue, boolean visibleOrGone)
    {
        // Bit 0x8 shows or closes the menu.
        if (mMaskView != null && (iconValue & 0x8) > 0)
        {
            if (visibleOrGone)
            {
                mMaskView.showMenu();
            }
            else
            {
                mMaskView.closeMenu();
            }
        }
        // Bit 0x2 shows or hides the select hand.
        if (mMaskView != null && (iconValue & 0x2) > 0)
        {
            if (visibleOrGone)
            {
                mMaskView.showSelectHand();
            }
            else
            {
                mMaskView.hideSelectHand();
            }
        }
        // Bit 0x40 sets mask visibility; it is handled before bit 0x20 so that the icon status
        // below reads the updated mask state.
        if (mMaskView != null && (iconValue & 0x40) > 0)
        {
            mMaskView.setShowMask(visibleOrGone);
            mMaskView.invalidate();
        }

        // Bit 0x1 resets the mask view status, but only on a hide command.
        if (mMaskView != null && (iconValue & 0x1) > 0 && !visibleOrGone)
        {
            mMaskView.resetMaskViewStatus();
        }
        // Bit 0x10 changes no view; it is only logged.
        if ((iconValue & 0x10) > 0)
        {
            Logger2.d(TAG, "by yoyo control");
        }
        // Bit 0x20 hides the icon, or on show sets LIGHT_ON or LIGHT_OFF to match whether the mask
        // is shown.
        if (mTextIcon != null && (iconValue & 0x20) > 0)
        {
            if (visibleOrGone)
            {
                if (mMaskView == null || !mMaskView.isShowMask())
                {
                    mTextIcon.setStatus(IconStatus.LIGHT_OFF);
                }
                else
                {
                    mTextIcon.setStatus(IconStatus.LIGHT_ON);
                }
            }
            else
            {
                mTextIcon.setStatus(IconStatus.HIDE);
            }
        }
    }

    /**
     * Get the report intent of the session
     */
    @Override
    public IntentParams getReportIntent()
    {
        if (mSession != null)
        {
            return mSession.getReportIntent();
        }
        // Without a session a params object built from null is returned, so callers always get a
        // non-null value.
        return new IntentParams(null);
    }

    @Override
    public void onDragSelectArea(Path clippedAreaPath, String text, Point anchorPoint, float selectScale)
    {
        // An empty clip path or a missing or recycled source bitmap cancels the drag before any
        // view is created.
        if (mMaskView == null || clippedAreaPath.isEmpty() ||
            mSession.getSourceBitmap() == null || mSession.getSourceBitmap().isRecycled())
        {
            return;
        }

        if (mDragImageview == null)
        {
            mDragImageview = new DragImageView(mParentLayout.getContext());
            mDragImageview.setDragCallBack(mMaskView);
        }
        RectF clippedAreaRect = new RectF();
        clippedAreaPath.computeBounds(clippedAreaRect, true);
        Rect renderRect = mSession.getBitmapRenderRect();
        // The visible area is the render rectangle clipped to the target rectangle; the offsets
        // below shift clip coordinates from the render origin to that area's origin.
        Rect targetRect = new Rect(renderRect);
        targetRect.intersect(mSession.getTargetRect());
        // Example: render left 0, target left 100 and clip left 50 at scale 2 give (0 - 100) + 50
        // * 2 = 0 for the drag rectangle's left edge.
        int scaledLeft = (int) ((renderRect.left - targetRect.left) + clippedAreaRect.left * selectScale);
        int scaledTop = (int) ((renderRect.top - targetRect.top) + clippedAreaRect.top * selectScale);
        int scaledRight = (int) ((renderRect.left - targetRect.left) + clippedAreaRect.right * selectScale);
        int scaledBottom = (int) ((renderRect.top - targetRect.top) + clippedAreaRect.bottom * selectScale);
        Rect selectRect = new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
        mDragImageview.setSelectRect(selectRect);
        mDragImageview.setSelectRectInScreen(selectRect);
        mDragImageview.setClippedBitmap(clippedAreaRect, clippedAreaPath, mSession.getSourceBitmap());
        mDragImageview.startDrag(mMaskView, text, anchorPoint);
    }

    /**
     * Obtaining entity Coordinates
     *
     * @param context        context
     * @param entityInfo     entityInfo
     * @param coordinatePoint coordinatePoint
     * @return entityRects list of entity points
     */
    private ArrayList<Point> getEntityListPointRelateToScreen(Context context, EntityInfo entityInfo,
                                                              ICoordinatePoint coordinatePoint)
    {
        Rect relatedRect = new Rect(mSession.getTargetRect());
        Rect renderRect = mSession.getBitmapRenderRect();
        if (renderRect != null)
        {
            // With a render rectangle present, the origin is the overlap of target and render;
            // without one, the target rectangle alone is used.
            relatedRect.intersect(renderRect);
        }
        // Only the first position info is used, so an entity split over several positions is
        // placed by its first part.
        List<Point> entityPointList = entityInfo.getPositionInfos().firstElement().getRect();
        ArrayList<Point> entityRects = new ArrayList<>();
        for (Point p : entityPointList)
        {
            Point point = new Point();
            // Each vertex is scaled and transformed by the mask's coordinate mapper, then shifted
            // by the visible area's top-left corner.
            Point scalePoint = coordinatePoint.scalePointAndTransVertex(p);
            point.x = relatedRect.left + scalePoint.x;
            point.y = relatedRect.top + scalePoint.y;
            entityRects.add(point);
        }
        return entityRects;
    }

    /**
     * show entity info
     *
     * @param context          context
     * @param entityInfo       entityInfo
     * @param coordinatePoint   coordinatePoint
     * @param yoyoInstalled    yoyoInstalled
     * @param showTextEntityUi showTextEntityUi
     */
    public void showEntityInfo(Context context, EntityInfo entityInfo,
                               ICoordinatePoint coordinatePoint, boolean yoyoInstalled, boolean showTextEntityUi)
    {
        // Without the assistant installed nothing is sent, and only an info line is logged.
        if (!yoyoInstalled)
        {
            Logger2.i(TAG, "YOYO isn't installed");
            return;
        }
        if (context == null || entityInfo == null)
        {
            return;
        }
        // Read on the calling thread so the background task uses the action-bar state from the
        // time of the click.
        boolean isShowBar = isShowActionBar();
        BackgroundExecutor.getInstance().execute(new BackgroundTask()
        {
            @Override
            public void run()
            {
                ArrayList<Point> mPoints = getEntityListPointRelateToScreen(context, entityInfo, coordinatePoint);
                List regularTextInfos = null;
                // Line infos from the mask view's sorted result, when present, are passed to help
                // clip the entity area; otherwise null is passed.
                if (null != mMaskView && null != mMaskView.mSortOcrResult)
                {
                    regularTextInfos = mMaskView.mSortOcrResult.getLineInfos();
                }
                Bitmap entityBitmap = (Bitmap) BitmapUtil.clipEntityZoneFromBitmap(getSourceBitmap(),
                    entityInfo.getPositionInfos(), regularTextInfos).orElse(null);
                AssistantDataWrap.Builder builder = AssistantDataWrap.Builder.of();
                builder.setEntityInfo(entityInfo).setEntityBitmap(entityBitmap)
                    .setShowBar(isShowBar).setSessionId(getSessionId())
                    .setHighlightStatus(showTextEntityUi ? OperationType.HIGHLIGHT.getName()
                        : OperationType.UNHIGHLIGHT.getName())
                    .setModule(ChannelType.isCameraAuto(mChannel) ? "preview" : "picture")
                    .setYoYoCallback(mReference.get())
                    .setTouchPlace(TOUCH_ENTITY)
                    .setListPoint(mPoints);
                // The payload is built on the background thread, and the send is posted to the UI
                // handler.
                MagicUtils.runInUiHandler(() -> MagicUtils.sendMsgToAssistant(context, builder.build()));
            }

            @Override
            public String getTag()
            {
                return AbsOcrViewManager.TAG;
            }

            @Override
            public int getTaskType()
            {
                return 0;
            }
        });
    }

    private void saveImage2cloud(MagicCvSession session, MagicTextData.OcrData ocrData)
    {
        BackgroundExecutor.getInstance().execute(new BackgroundTask()
        {
            @Override
            public String getTag()
            {
                return TAG_SAVE_IMAGE;
            }

            @Override
            public void run()
            {
                // Nothing happens when no cloud component is registered; each check below returns
                // early, so only images that pass every filter are uploaded.
                CompManager.getFirstComp(Idata2cloudComp.class).ifPresent(comp ->
                {
                    if (session == null || mParentLayout == null)
                    {
                        return;
                    }
                    Bitmap bitmap = session.getSourceBitmap();
                    if ((TextUtils.isEmpty(session.getBitmapHash())) || bitmap == null || bitmap.isRecycled())
                    {
                        return;
                    }

                    // Size is measured on the encoded byte array from BitmapUtils2, which is
                    // computed before the dimension checks.
                    byte[] imageBlob = BitmapUtils2.toByteArray(bitmap);
                    int bitmapSize = imageBlob.length;
                    //Do not support upload images larger than MAX_BITMAP_SIZE
                    if (bitmapSize > MAX_BITMAP_SIZE)
                    {
                        return;
                    }
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    //Do not support upload images outside MIN_COLLECT_WIDTH..MAX_COLLECT_WIDTH
                    if (width < MIN_COLLECT_WIDTH || height < MIN_COLLECT_WIDTH || width > MAX_COLLECT_WIDTH || height > MAX_COLLECT_WIDTH)
                    {
                        return;
                    }

                    // Line count is 0 when there is no sorted OCR result, which fails the
                    // MIN_LINE_COUNT check below.
                    int lineCounts = Optional.ofNullable(session.getSortedOcrResult()).map(RegularTextInfo::getLineInfos).map(List::size).orElse(0);
                    String textValue = "";
                    if (ocrData != null && ocrData.getText() != null && ocrData.getText().getValue() != null)
                    {
                        textValue = ocrData.getText().getValue();
                    }
                    //do not support upload image if textValue is empty or lineCounts less than MIN_LINE_COUNT
                    if (!TextUtils.isEmpty(textValue) && lineCounts >= MIN_LINE_COUNT)
                    {
                        // Language stays 0 when no OCR text is present.
                        int language = 0;
                        if (ocrData != null && ocrData.getText() != null)
                        {
                            language = ocrData.getText().getPageLanguage();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("font", "font");
                        bundle.putString("textValue", textValue);
                        bundle.putString("bitmapHash", session.getBitmapHash());
                        bundle.putInt("lineCounts", lineCounts);
                        bundle.putInt("language", language);
                        bundle.putParcelable("bitmap", bitmap);
                        bundle.putInt("itemDataVersion", 2);
                        bundle.putInt("eventId", 1020300001);
                        HashMap<String, Object> businessMap = new HashMap<>();
                        businessMap.put("bitmapType", session.getBitmapType());
                        businessMap.put("imageDirection", session.getBitmapRotation());
                        businessMap.put("detectMode", session.getDetectMode());
                        businessMap.put("ocrValue", " ");
                        businessMap.put("userCorrectedValue", " ");
                        if (session.getOcrData() != null)
                        {
                            Text text = session.getOcrData().getText();
                            if (text != null)
                            {
                                // The recognized Text object is serialized to JSON with Gson and
                                // sent as the text result.
                                businessMap.put("textResult", new Gson().toJson(text));
                            }
                        }
                        bundle.putSerializable("businessMap", businessMap);
                        HashMap<String, Object> commMap = new HashMap<>();
                        commMap.put("cvAlgorithmVersion", String.valueOf(session.getOcrVersion()));
                        commMap.put("clientAppPackage", mParentLayout.getContext().getPackageName());
                        commMap.put("business", "MagicText");
                        commMap.put("cvAlgorithmScene", session.getOcrScene());
                        commMap.put("isModifyResult", 0);
                        commMap.put("saveImageTime", System.currentTimeMillis());
                        commMap.put("contentVersion", 2);
                        bundle.putSerializable("commMap", commMap);
                        comp.saveImage2cloud(mParentLayout.getContext(), bundle);
                    }
                });
            }
        });
    }

    @Override
    public void saveImageToCloud()
    {
        if (mSession != null)
        {
            // Only the exact channel string "gallery" triggers the upload; mChannel is null until
            // initMaskView has run.
            if ("gallery".equals(mChannel))
            {
                saveImage2cloud(mSession, mSession.getOcrData());
            }
        }
    }

    public abstract AbsMaskView createMaskView(Context context);

    private String getAccessibilityValue(MagicCvSession session)
    {
        // Empty when the session, its sorted result or its value is missing.
        String accessibilityValue =
            Optional.ofNullable(session).map(MagicCvSession::getSortedOcrResult).map(RegularTextInfo::getValue).orElse("");
        // The prefixed description is returned only when there is text and a parent; otherwise an
        // empty description is used.
        if ((!accessibilityValue.isEmpty()) && mParentLayout != null)
        {
            return Resources.LAYOUT_VIEW_ACCESSIBILITY_STR + " " + accessibilityValue;
        }
        return "";
    }

    /**
     * set ImportantForAccessibility
     *
     * @param importantForAccessibility importantForAccessibility
     */
    public void setImportantForAccessibility(int importantForAccessibility)
    {
        // Each view that exists gets the same accessibility importance; views not yet created are
        // skipped.
        if (mMaskLayout != null)
        {
            mMaskLayout.setImportantForAccessibility(importantForAccessibility);
        }
        if (mTextIcon != null)
        {
            mTextIcon.setImportantForAccessibility(importantForAccessibility);
        }
        if (magicTextTimeBtn != null)
        {
            magicTextTimeBtn.setImportantForAccessibility(importantForAccessibility);
        }
    }

    /**
     * Processing dirty view
     *
     * @param viewGroup     viewGroup
     * @param viewClassName viewClassName
     */
    public void processingDirtyView(@NonNull ViewGroup viewGroup, @NonNull String viewClassName)
    {
        // The count is read once before the loop; matching is by equality between the child's tag
        // and the given class name.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = viewGroup.getChildAt(i);
            // Init methods tag their views with the class simple name, which is what this
            // comparison finds.
            if (child != null && viewClassName.equals(child.getTag()))
            {
                Logger2.d(TAG, "remove dirty data view[" + i + "]");
                viewGroup.removeView(child);
            }
        }
    }

    /**
     * Show time btn
     *
     * @param session session
     * @param status  status
     */
    public void showTimeBtn(MagicCvSession session, IconStatus status)
    {
        if (mParentLayout == null || mParentLayout.getContext() == null || mTextIcon == null)
        {
            Logger2.d(TAG, "this session layout is null");
            return;
        }
        // The button needs a recognized time in the OCR result, API level 34 or higher, and no
        // running icon animation.
        if (isAnimationPlay || session == null || session.getSortedOcrResult() == null
                || !session.getSortedOcrResult().isContainNluTime() || Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
        {
            Logger2.d(TAG, "do not need show time btn");
            return;
        }
        // Posted to the parent's queue, so creation and the visibility change happen on the UI
        // thread after pending layout work.
        mParentLayout.post(() ->
        {
            // The button is created and positioned once; later calls only change its visibility.
            if (magicTextTimeBtn == null)
            {
                magicTextTimeBtn = new MagicTextTimeBtn(mParentLayout.getContext());
                magicTextTimeBtn.setOnClickListener(v ->
                {
                    // The click sends the source bitmap as an image to a fixed external activity
                    // named by package and class.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setClassName("com.hihonor.calendar", "com.hihonor.calendar.ocr.screenshot.smart.SmartScanActivity");
                    intent.putExtra("content_type", "image/*");
                    intent.putExtras(BitmapBundleUtils.createContentBundle(mSession.getSourceBitmap()));
                    intent.setType("image/*");
                    ActivityStarter.startActivity(mParentLayout.getContext(), intent);
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.dpToPx(mParentLayout.getContext(), 34.0F));
                mParentLayout.addView(magicTextTimeBtn, layoutParams);
                // Placed relative to the icon's layout params, so it depends on the icon being
                // laid out first.
                magicTextTimeBtn.recalculate(mTextIcon.getLayoutParams(), session.getTargetRect());
            }
            // INVISIBLE rather than GONE, so the button keeps its layout space while the light is
            // off.
            magicTextTimeBtn.setVisibility(status == IconStatus.LIGHT_ON ? View.VISIBLE : View.INVISIBLE);
        });
    }

    /**
     * Forced to cancel selection
     */
    public void unSelectAll()
    {
        if (mMaskView != null)
        {
            // Closes the menu and resets the selection state without changing mask visibility or
            // the icon status.
            mMaskView.closeMenu();
            mMaskView.resetMaskViewStatus();
        }
    }
}
