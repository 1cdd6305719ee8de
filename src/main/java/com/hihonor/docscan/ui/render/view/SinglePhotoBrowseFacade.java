/*
 * Wraps an inflated photo item layout around a PhotoBrowseView, hands it the current media item
 * and bitmap, and runs magic text recognition on that bitmap. A bitmap is either given by the
 * caller, read on the calling thread, or loaded on a one-thread executor. A generation counter
 * guarded by mPictureLock drops loads that a newer request has overtaken, and the winning bitmap
 * is applied on the main thread, where the loading and paper-retry overlays are switched.
 * Recognition starts when a message reaches a main-looper handler that calls doOcr; it needs an
 * engine from setMagicTextEngine and a bitmap already stored in mDirectShowInfo. Each drawn frame
 * re-syncs the engine's mask rectangles with the view.
 */
package com.hihonor.docscan.ui.render.view;

import SYLELIA.NamedThreadFactory;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.api.plugin.DrawFrameListener;
import com.hihonor.docscan.api.plugin.OnGestureCallBackListener;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.controller.DirectShowInfo;
import com.hihonor.docscan.magictext.MagicTextEnableFunction;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.PaperToCloud;
import com.hihonor.docscan.utils.PhotoViewLoader;
import com.hihonor.lens.comp.magictext.ImagictextComp;

import app.channel.ChannelType;

import java.util.Optional;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 外观
 */
public class SinglePhotoBrowseFacade
        implements View.OnClickListener, View.OnLongClickListener, OnGestureCallBackListener,
        DrawFrameListener {
    /**
     * Message code handled by FacadeHandler; sendMagicTextMsg removes any pending one first, so
     * only the newest request reaches doOcr.
     */
    private static final int MSG_START_MAGIC_TEXT = 2;
    private final static String TAG = LogTagBuilder.build("Lens_DocScan_",
            "SinglePhotoBrowseFacade");
    /**
     * Shared holder of the uri and bitmap given to the view; doOcr reads its bitmap, so
     * recognition can only run after the main-thread apply step in setCurrentMediaItem has stored
     * one.
     */
    private DirectShowInfo mDirectShowInfo = new DirectShowInfo();
    private Activity mContext;

    /**
     * Last state passed to setActive, used to skip repeated activations with the same value.
     */
    private boolean mIsActive;

    private PhotoBrowseView mPhotoBrowseView;

    private View mSinglePhotoBrowseView;

    private FrameLayout mPhotoLoadingBackground;

    private ImagictextComp mMagicTextEngine;

    private MediaItem mCurrentMediaItem;

    private OnPaperRefreshListener mOnPaperRefreshListener;

    private RelativeLayout paperRefreshLoading;

    private HwTextView paperRefreshLoadingText;

    /**
     * Created on first use by runCurrentThread and reused afterwards.
     */
    private ThreadPoolExecutor mExecutorSingleService;


    /**
     * 构造函数
     *
     * @param context context
     */
    public SinglePhotoBrowseFacade(@NonNull BaseBarActivity context) {
        this.mContext = context;
        // Inflated without a parent; callers attach it through getSinglePhotoBrowseView and detach
        // it with removeSinglePhotoBrowseView.
        mSinglePhotoBrowseView = LayoutInflater.from(context)
                .inflate(R.layout.photoview_item, null);
        Optional<PhotoBrowseView> optionalPhotoBrowseView = PhotoViewLoader.loadPhotoBrowseView(
                (ViewStub) mSinglePhotoBrowseView.findViewById(R.id.photo_browse_view));
        // Everything in this branch, including mHandler, is only set when the stub loads;
        // setActive, setMagicTextEngine, clearMask and sendMagicTextMsg use these fields without a
        // null check.
        if (optionalPhotoBrowseView.isPresent()) {
            mPhotoBrowseView = optionalPhotoBrowseView.get();
            // Registers for frame callbacks so onDrawFrame can keep the magic text mask aligned
            // with what is drawn.
            mPhotoBrowseView.addDrawFrameLister(this);
            mPhotoBrowseView.setIsNeedMagicText(true);
            mPhotoLoadingBackground = mSinglePhotoBrowseView.findViewById(
                    R.id.photo_loading_background);
            paperRefreshLoading = mSinglePhotoBrowseView.findViewById(
                    R.id.paper_refresh_background_item);
            paperRefreshLoadingText = mSinglePhotoBrowseView.findViewById(
                    R.id.paper_refresh_background_item_text);
            // The retry overlay only has an effect when the host activity implements
            // OnPaperRefreshListener; otherwise taps on it are ignored.
            if (context instanceof OnPaperRefreshListener) {
                mOnPaperRefreshListener = (OnPaperRefreshListener) context;
            }
            paperRefreshLoading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPaperRefreshListener != null) {
                        mOnPaperRefreshListener.onPaperRefresh();
                    }
                }
            });
            // Bound to the main looper, so doOcr runs on the UI thread whichever thread sent the
            // message.
            mHandler = new FacadeHandler(Looper.getMainLooper());
        } else {
            Logger2.d(TAG, "loadPhotoBrowseView failed");
        }
    }

    /**
     * Falls back to mCurrentMediaItem when the message carried no item; nothing happens without an
     * item, a ready engine session or a bitmap in mDirectShowInfo. The item supplies hash and
     * rotation, while the pixels come from mDirectShowInfo.
     */
    private void doOcr(MediaItem mediaItem) {
        MediaItem currMediaItem = (mediaItem != null) ? mediaItem : mCurrentMediaItem;
        if (currMediaItem == null) {
            return;
        }
        if (prepareMagicText() && mDirectShowInfo.getBitmap() != null) {
            // isShowEntity is set with a null session id, and the channel is then set for this
            // view's session before detection starts.
            putExtraInfo(true);
            mMagicTextEngine.putExtraInfo(mPhotoBrowseView.getMagicTextSessionId(),
                    "channel", ChannelType.getChannel(mContext));
            mMagicTextEngine.detectWithUi(mPhotoBrowseView.getMagicTextSessionId(),
                    mDirectShowInfo.getBitmap(),
                    currMediaItem.getHash(),
                    currMediaItem.getRotation(mContext), null, null, true);
        }
    }

    /**
     * Returns false when the view, context or engine is missing or the feature is disabled.
     * Otherwise it creates a session only if none is stored, and it still returns true when the
     * view has no ViewGroup parent to host one.
     */
    private boolean prepareMagicText() {
        if (mPhotoBrowseView == null || mContext == null) {
            return false;
        }

        if (mMagicTextEngine == null) {
            return false;
        }

        if (!MagicTextEnableFunction.enableMagicText(mContext)) {
            return false;
        }

        ViewParent parent = mPhotoBrowseView.getParent();
        // The id is emptied by doDestroySession, so the next call after it builds a fresh session
        // on the current parent.
        if (TextUtils.isEmpty(mPhotoBrowseView.getMagicTextSessionId())
                && parent instanceof ViewGroup) {
            mPhotoBrowseView.setMagicTextSessionId(
                    mMagicTextEngine.createSession((ViewGroup) parent, true));
        }

        // Pushes the current rectangles to the engine before detection so the mask starts aligned.
        updateMagicTextRect();

        return true;
    }

    public class FacadeHandler extends Handler {
        public FacadeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message menuMsg) {
            if (menuMsg.what == MSG_START_MAGIC_TEXT) {
                // A null or non-MediaItem obj becomes null here, which makes doOcr use
                // mCurrentMediaItem.
                MediaItem mediaItem = (menuMsg.obj instanceof MediaItem)
                        ? (MediaItem) menuMsg.obj : null;
                doOcr(mediaItem);
            }
        }
    }

    private Handler mHandler;

    /**
     * Last apply task posted to the main thread, kept so it can be passed for removal before a
     * newer one is posted.
     */
    private Runnable setPicture;

    private final Object mPictureLock = new Object();

    /**
     * Raised by every setCurrentMediaItem call; an async load applies its bitmap only if its
     * generation is still current. Example: request A takes 1, request B bumps to 2 before A's
     * read ends, so A sees 1 != 2 and drops its bitmap.
     */
    private int mPictureGeneration;

    /**
     * Core size 0, max 1 and an unbounded queue give one worker at most, so queued loads run one
     * at a time in submission order, and the idle worker ends after the zero keep-alive.
     */
    private void runCurrentThread(Runnable runnable) {
        if (mExecutorSingleService == null) {
            mExecutorSingleService =
                    new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<>(), new NamedThreadFactory("Facade"));
        }
        mExecutorSingleService.execute(runnable);
    }

    /**
     * Called from prepareMagicText and every onDrawFrame; it also keeps the engine's overlay out
     * of accessibility.
     */
    private void updateMagicTextRect() {
        if (mMagicTextEngine != null && mPhotoBrowseView  != null) {
            mMagicTextEngine.updateMaskViewRect(mPhotoBrowseView.getMagicTextSessionId(),
                mPhotoBrowseView.getTargetRect(),
                mPhotoBrowseView.getBitmapRenderRect());
            mMagicTextEngine.setImportantForAccessibility(
                mPhotoBrowseView.getMagicTextSessionId(),
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false leaves the long click unconsumed, so other handling can still take it.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onBrowseViewUp(float x, float y) {

    }

    @Override
    public boolean onBrowseViewScroll(float baseX, float baseY, float x, float y) {
        return false;
    }

    @Override
    public void startDragBigImage(PhotoBrowseView photoBrowseView, Bitmap bitmap) {
    }

    @Override
    public boolean interceptTileImageRender() {
        return false;
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * onResume
     */
    public void onResume() {
        Logger2.d(TAG, "onResume");
        // Passing isNeedMagicText true skips the magic text restart branch in setActive; only the
        // active state changes.
        setActive(true, true);
    }

    /**
     * onStop
     */
    public void onStop() {
        Logger2.d(TAG, "onStop");
        // Same as onResume but deactivating; no recognition work is started or stopped here.
        setActive(false, true);
    }

    /**
     * update
     */
    public void update() {

    }

    /**
     * getPhotoView
     *
     * @return PhotoView
     */
    public PhotoBrowseView getPhotoView() {
        return mPhotoBrowseView;
    }

    @Override
    public void onDrawFrame(Canvas canvas) {
        // Runs after each frame so the mask follows the view's current target and render
        // rectangles.
        updateMagicTextRect();
    }

    /**
     * getDirectShowInfo
     *
     * @return DirectShowInfo
     */
    public DirectShowInfo getDirectShowInfo() {
        return mDirectShowInfo;
    }

    /**
     * 设置是否需要魔法文本
     *
     * @param isNeedMagicText isNeedMagicText
     */
    public void setIsNeedMagicText(boolean isNeedMagicText) {
        // Uses mPhotoBrowseView without a null check.
        mPhotoBrowseView.setIsNeedMagicText(isNeedMagicText);
    }

    /**
     * setActive
     *
     * @param active active
     * @param isNeedMagicText isNeedMagicText
     */
    public void setActive(boolean active, boolean isNeedMagicText) {
        // Only an activation with isNeedMagicText false, and the feature enabled, restarts
        // recognition. The mask is cleared first, and the message is posted through the view, so
        // mCurrentMediaItem is read on a later main-thread turn rather than now.
        if (active && !isNeedMagicText) {
            if (MagicTextEnableFunction.enableMagicText(mContext)) {
                Logger2.d(TAG, "setActive::START_MAGIC_TEXT_DELAY");
                clearMask();
                mSinglePhotoBrowseView.post(() -> sendMagicTextMsg(mCurrentMediaItem));
            }
        }
        // The restart above runs on every qualifying call, while the rest below runs only when the
        // state actually changes.
        if (mIsActive == active) {
            return;
        }
        // Re-sends the shared info and enables zoom on each state change.
        mPhotoBrowseView.setDirectShowInfo(mDirectShowInfo); //update mDirectShowInfo
        mPhotoBrowseView.setZoomable(true);
        // Holds the previous state, so update() runs only on a change from inactive to active.
        final boolean needUpdate = mIsActive;
        mIsActive = active;
        if (!needUpdate) {
            update();
        }
    }

    /**
     * setMagicTextEngine
     *
     * @param engine engine
     */
    public void setMagicTextEngine(ImagictextComp engine) {
        // Must come before any recognition, since prepareMagicText returns false while the engine
        // is null.
        mMagicTextEngine = engine;
        mPhotoBrowseView.setMagicTextEngine(engine);
    }

    /**
     * setCurrentMediaItem
     *
     * @param mediaItem mediaItem
     */
    public void setCurrentMediaItem(MediaItem mediaItem) {
        // The null literal selects the Bitmap overload, so the bitmap is loaded asynchronously.
        setCurrentMediaItem(mediaItem, null);
    }

    /**
     * setCurrentMediaItem
     *
     * @param mediaItem         mediaItem
     * @param isAsynchronousGetBitmap isAsynchronousGetBitmap
     */
    public void setCurrentMediaItem(MediaItem mediaItem, boolean isAsynchronousGetBitmap) {
        Logger2.d(TAG, "setCurrentMediaItem isAsynchronousGetBitmap = "
                + isAsynchronousGetBitmap);
        if (isAsynchronousGetBitmap) {
            setCurrentMediaItem(mediaItem, null);
        } else { //同步处理
            // Reads the bitmap on the calling thread; if it comes back null, the three-argument
            // overload still falls into its async path.
            Bitmap bitmap = DrStorage.getCurrentBitmap(mContext, mediaItem);
            setCurrentMediaItem(mediaItem, bitmap);
        }
    }

    /**
     * setCurrentMediaItem
     *
     * @param mediaItem mediaItem
     * @param bitmap    bitmap
     */
    public void setCurrentMediaItem(final MediaItem mediaItem, final Bitmap bitmap) {
        if (bitmap == null) {
            Logger2.d(TAG, "setCurrentMediaItem  bitmap == null ");
            final int generation;
            synchronized (mPictureLock) {
                // Claims a generation before the load starts, so any later call makes this load
                // stale.
                generation = ++mPictureGeneration;
            }
            Runnable runBitmap = new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    // Reload until the image state did not change while the bitmap was read
                    while (true) {
                        boolean beforeIsNormalImage =
                                DrStorage.isNormalImage(mContext, mediaItem);
                        bitmap = DrStorage.getCurrentBitmap(mContext, mediaItem);
                        boolean afterIsNormalImage =
                                DrStorage.isNormalImage(mContext, mediaItem);
                        if (beforeIsNormalImage == afterIsNormalImage) {
                            break;
                        }
                    }
                    // A null bitmap is dropped, and the view keeps whatever it showed before.
                    if (bitmap != null) {
                        synchronized (mPictureLock) {
                            // The recursive call takes the non-null branch, which bumps the
                            // generation and posts the apply task; doing this under the lock means
                            // no newer call can slip in between the check and that bump.
                            if (generation == mPictureGeneration) {
                                setCurrentMediaItem(mediaItem, bitmap);
                            }
                        }
                    }
                }
            };
            // Off the main thread the load runs inline and blocks the caller; on the main thread
            // it goes to the executor so the read stays off the UI thread.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                runBitmap.run();
            } else {
                runCurrentThread(runBitmap);
            }
        } else {
            synchronized (mPictureLock) {
                // The non-null path also bumps the generation, so any async load still running for
                // an earlier request is discarded.
                mPictureGeneration++;
            }
            // The previous apply runnable is handed to HandlerThreadUtil for removal before the
            // new one replaces it in setPicture.
            HandlerThreadUtil.removeCurrentTask(setPicture);
            HandlerThreadUtil.runOnMainThread(setPicture = new Runnable() {
                @Override
                public void run() {
                    Logger2.d(TAG, "setCurrentMediaItem  bitmap != null ");
                    mCurrentMediaItem = mediaItem;
                    // Loading is shown for normal images, items being handled, and unedited paper;
                    // otherwise loading hides and the retry overlay shows only for paper that is
                    // not successful. Example: edited paper that failed hides loading and shows
                    // retry.
                    if (DrStorage.isNormalImage(mContext, mediaItem) || mediaItem.isHandling()
                            || (mediaItem.isPaper() && !mediaItem.isPaperEdited())) {
                        showLoadingProgressBar();
                    } else {
                        hideLoadingProgressBar();
                        if (mediaItem.isPaper() && !mediaItem.isPaperSuccess()) {
                            showPaperRefresh();
                        } else {
                            hidePaperRefresh();
                        }
                    }
                    // Stored in the shared info before reaching the view; this is the bitmap doOcr
                    // later sends to the engine.
                    mDirectShowInfo.setUri(mediaItem.getCurrentUri());
                    mDirectShowInfo.setBitmap(bitmap);
                    mPhotoBrowseView.setDirectShowInfo(mDirectShowInfo);
                    mPhotoBrowseView.setOnLongClickListener(SinglePhotoBrowseFacade.this);
                    mPhotoBrowseView.setOnGestureCallBackListener(SinglePhotoBrowseFacade.this);
                    mPhotoBrowseView.setMediaItem(mediaItem);
                }
            });
        }
    }

    /**
     * restartMagicText
     *
     * @param mediaItem mediaItem
     */
    public void restartMagicText(MediaItem mediaItem) {
        // Destroying first empties the session id, so the queued doOcr creates a new session
        // through prepareMagicText.
        doDestroySession();
        sendMagicTextMsg(mediaItem);
    }

    /**
     * getSinglePhotoBrowseView
     *
     * @return View
     */
    public View getSinglePhotoBrowseView() {
        return mSinglePhotoBrowseView;
    }

    /**
     * removeSinglePhotoBrowseView
     */
    public void removeSinglePhotoBrowseView() {
        // Safe to call when already detached; it returns without change if there is no ViewGroup
        // parent.
        ViewGroup viewGroup = mSinglePhotoBrowseView.getParent() instanceof ViewGroup
                ? (ViewGroup) mSinglePhotoBrowseView.getParent() : null;
        if (viewGroup != null) {
            viewGroup.removeView(mSinglePhotoBrowseView);
        }
    }

    /**
     * refreshConfiguration
     */
    public void refreshConfiguration() {
        if (mPhotoBrowseView != null) {
            mPhotoBrowseView.refreshConfiguration();
        }
    }

    /**
     * hideLoadingProgressBar
     */
    public void hideLoadingProgressBar() {
        if (mSinglePhotoBrowseView == null
                || mPhotoLoadingBackground == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return;
        }
        mPhotoLoadingBackground.setVisibility(View.GONE);
    }

    /**
     * showLoadingProgressBar
     */
    public void showLoadingProgressBar() {
        Logger2.d(TAG, "showLoadingProgressBar");
        if (mSinglePhotoBrowseView == null
                || mPhotoLoadingBackground == null
                || paperRefreshLoading == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return;
        }
        mPhotoLoadingBackground.setVisibility(View.VISIBLE);
        // Showing loading hides the retry overlay, and showPaperRefresh does the reverse, so the
        // two are not visible together.
        paperRefreshLoading.setVisibility(View.GONE);
    }

    /**
     * isLoadingProgressBar
     */
    public boolean isLoadingProgressBar() {
        if (mSinglePhotoBrowseView == null
                || mPhotoLoadingBackground == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return false;
        }
        return mPhotoLoadingBackground.getVisibility() == View.VISIBLE;
    }

    /**
     * hidePaperRefresh
     */
    public void hidePaperRefresh() {
        Logger2.d(TAG, "hidePaperRefresh");
        if (mSinglePhotoBrowseView == null
                || paperRefreshLoading == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return;
        }
        paperRefreshLoading.setVisibility(View.GONE);
    }

    /**
     * showPaperRefresh
     */
    public void showPaperRefresh() {
        Logger2.d(TAG, "showPaperRefresh");
        if (mSinglePhotoBrowseView == null
                || mPhotoLoadingBackground == null
                || paperRefreshLoading == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return;
        }
        mPhotoLoadingBackground.setVisibility(View.GONE);
        // The text reflects connectivity only at the moment the overlay is shown and is not
        // refreshed afterwards.
        if (PaperToCloud.isNetworkConnected(mContext.getApplicationContext())) {
            paperRefreshLoadingText.setText(R.string.click_here_to_retry);
        } else {
            paperRefreshLoadingText.setText(R.string.click_here_to_retry_disnetwork);
        }
        paperRefreshLoading.setVisibility(View.VISIBLE);
    }

    /**
     * isShowRefreshPaper
     */
    public boolean isShowRefreshPaper() {
        if (mSinglePhotoBrowseView == null
                || paperRefreshLoading == null) {
            Logger2.d(TAG, "mSinglePhotoBrowseView is invalid");
            return false;
        }
        return paperRefreshLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * clearContent
     */
    public void clearContent() {
        Logger2.d(TAG, "enter clearContent");
        removeSinglePhotoBrowseView();
    }

    /**
     * getCurrMediaItem
     */
    public MediaItem getCurrMediaItem() {
        return mCurrentMediaItem;
    }

    /**
     * doDestroySession
     */
    public void doDestroySession() {
        if (mPhotoBrowseView != null) {
            String mSessionId = mPhotoBrowseView.getMagicTextSessionId();
            // The stored id is cleared even when no engine is set, so prepareMagicText will try to
            // create a new session next time.
            if (mSessionId != null) {
                mPhotoBrowseView.setMagicTextSessionId(null);
                if (mMagicTextEngine != null) {
                    mMagicTextEngine.destroySession(mSessionId);
                }
            }
        }
    }

    /**
     * clearMask
     */
    public void clearMask() {
        // Does nothing until an engine is set, and acts on whatever session id is stored, which
        // may be empty.
        if (mMagicTextEngine != null) {
            mMagicTextEngine.setMaskOverlayStatus(mPhotoBrowseView.getMagicTextSessionId(),
                    511);
        }
    }

    /**
     * putExtraInfo
     *
     * @param isShowEntity   isShowEntity
     */
    public void putExtraInfo(boolean isShowEntity) {
        if (mMagicTextEngine != null) {
            // Passes a null session id, unlike the channel entry that doOcr sets for one session.
            mMagicTextEngine.putExtraInfo(null, "isShowEntity",
                    isShowEntity);
        }
    }

    /**
     * sendMagicTextMsg
     */
    public void sendMagicTextMsg(MediaItem mediaItem) {
        // Drops a not yet handled request so repeated calls collapse into one run of doOcr with
        // the newest item.
        mHandler.removeMessages(MSG_START_MAGIC_TEXT);
        Message menuMsg = Message.obtain();
        menuMsg.what = MSG_START_MAGIC_TEXT;
        menuMsg.obj = mediaItem;
        mHandler.sendMessage(menuMsg);
    }

    /**
     * OnPaperRefreshListener
     */
    public interface OnPaperRefreshListener {
        /**
         * onPaperRefresh
         */
        @UiThread
        void onPaperRefresh();
    }
}
