/*
 * Keeps the app-wide notch state for screen layout: the notch setting read from Settings.Secure,
 * the notch height and the current display rotation, and turns them into padding sizes and a
 * window cut-out mode. registerContentObserver must run first; it loads the setting and height,
 * stores the WindowManager, watches the setting, and on non-tablets registers a rotate observer.
 * Rotation is either pushed by that observer or read from the display when
 * mIsUpdateRotationManually is true. Listeners hear of setting changes and of flips between 90 and
 * 270 degrees; both listener lists are guarded by S_LOCK.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.view.IHwRotateObserver;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.app.WindowManagerEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * NotchScreenManager
 *
 */
public class NotchScreenManager {
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT = 0;
    public static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;
    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    /**
     * Setting value for the default mode; any value other than this or DISPLAY_NOTCH_STATUS_HIDE
     * makes both mode checks false.
     */
    private static final int DISPLAY_NOTCH_STATUS_DEFAULT = 0;
    private static final int DISPLAY_NOTCH_STATUS_HIDE = 1;
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "NotchScreenManager");
    private static final  Object S_LOCK = new Object();

    private static final NotchScreenManager S_INSTANCE = new NotchScreenManager();

    /**
     * Written outside S_LOCK, both when the setting is first read and whenever it changes.
     */
    private int mCurrentNotchStatus = DISPLAY_NOTCH_STATUS_DEFAULT;

    /**
     * Stays 0 until registerContentObserver runs, so every cut-out size is 0 before then.
     */
    private int mNotchHeight = 0;

    /**
     * When true, the rotation getters reread the display before answering; when false they trust
     * the value the rotate observer last pushed.
     */
    private boolean mIsUpdateRotationManually;

    private int mRotation = Surface.ROTATION_0;

    private WindowManager mWindowManager;

    private IHwRotateObserver mRotateObserver;

    /**
     * notch 横向变化的回调
     */
    private List<LandScapeChangeListener> mLandScapeChangeListenerList = new ArrayList<>();

    /**
     * notch 状态变化的回调
     */
    private List<NotchScreenModeChangeListener> mListenerList = new ArrayList<>();


    private NotchScreenManager() {
        ProductShape.isTablet();
        mIsUpdateRotationManually = true;
        // Runs for each rotation the window manager reports. A landscape flip (90 to 270 or back)
        // notifies the landscape listeners and sets the manual flag from ProductShape.isTablet();
        // every other turn sets it back to true.
        mRotateObserver = new IHwRotateObserver.Stub() {
            @Override
            public void onRotate(int from, int to) {
                mRotation = to;
                if ((from == Surface.ROTATION_90 && to == Surface.ROTATION_270) ||
                        (from == Surface.ROTATION_270 && to == Surface.ROTATION_90)) {
                    synchronized (S_LOCK) {
                        mIsUpdateRotationManually = ProductShape.isTablet();
                        Logger2.info(TAG, "mRotateObserver mIsUpdateRotationManually:" + mIsUpdateRotationManually
                                + " from:" + from + " to:" + to);
                        // Reaches the listener list through getInstance(), which is this same
                        // singleton.
                        for (LandScapeChangeListener listener : NotchScreenManager.getInstance().mLandScapeChangeListenerList) {
                            if (listener != null) {
                                listener.onLandScapeChange(to);
                            }
                        }
                    }
                } else {
                    ProductShape.isTablet();
                    mIsUpdateRotationManually = true;
                }
            }
        };
    }

    /**
     * 获取到实例
     *
     * @return NotchScreenManager实例
     */
    public static NotchScreenManager getInstance() {
        return S_INSTANCE;
    }

    private void registerRotateObserver(IHwRotateObserver observer) {
        WindowManagerEx.registerRotateObserver(observer);
    }

    private void updateNotchSwitch(Context context) {
        if (context == null) {
            return;
        }
        // A missing setting reads as the default mode.
        mCurrentNotchStatus = Settings.Secure.getInt(context.getContentResolver(),
                DISPLAY_NOTCH_STATUS, DISPLAY_NOTCH_STATUS_DEFAULT);
        synchronized (S_LOCK) {
            // Listeners run on the caller's thread while S_LOCK is held, so a callback must not
            // add or remove listeners of this list, or the iteration fails.
            for (NotchScreenModeChangeListener listener : mListenerList) {
                if (listener != null) {
                    listener.onNotchScreenModeChanged();
                }
            }
        }
        Logger2.info(TAG, "NotchScreen switch changed, now state is: " + mCurrentNotchStatus);
    }

    /**
     * Reads the display rotation and fires the landscape listeners only on a flip between 90 and
     * 270, e.g. stored 90 and display 270 fires with 270, while 0 to 90 fires nothing.
     */
    private void updateRotation() {
        if (mWindowManager == null) {
            Logger2.error(TAG, "mWindowManager is null");
            return;
        }
        int temp = mRotation;
        mRotation = mWindowManager.getDefaultDisplay().getRotation();
        if ((temp == Surface.ROTATION_90 && mRotation == Surface.ROTATION_270) ||
                (temp == Surface.ROTATION_270 && mRotation == Surface.ROTATION_90)) {
            synchronized (S_LOCK) {
                for (LandScapeChangeListener listener : NotchScreenManager.getInstance().mLandScapeChangeListenerList) {
                    if (listener != null) {
                        listener.onLandScapeChange(mRotation);
                    }
                }
            }
        }
    }

    /**
     * 添加方向变化的监听（非铺满，不注册监听）
     *
     * @param listener 方向变化的监听
     */
    public void addListener(LandScapeChangeListener listener) {
        synchronized (S_LOCK) {
            // Null and duplicate listeners are ignored, so each listener is called at most once
            // per event.
            if (listener != null && !mLandScapeChangeListenerList.contains(listener)) {
                mLandScapeChangeListenerList.add(listener);
            }
        }
    }

    /**
     * 获取刘海屏或异形屏需要让出的高度
     *
     * @return 返回刘海屏或异形屏需要让出的高度
     */
    public int getCutOutSize() {
        // 给顶部的padding
        if (getInstance().isNotchSwitchHideMode()) {
            // In hide mode the notch height becomes top padding; in every other mode there is
            // none.
            return mNotchHeight;
        } else {
            return 0;
        }
    }

    /**
     * 获取左侧刘海屏或异形屏需要让出的高度
     *
     * @return 返回左侧刘海屏或异形屏需要让出的高度
     */
    public int getLeftCutOutSize(Activity activity) {
        // Side padding applies only in default mode on a notched device and outside multi-window
        // mode.
        if (!isNotchSwitchDefaultMode()) {
            return 0;
        }
        if (MultiWindowStatusHolder.isInMultiWindowMode(activity)) {
            return 0;
        }
        if (mIsUpdateRotationManually) {
            updateRotation();
        }
        // Only rotation 90 yields left padding: with a notch height of 80, rotation 90 gives 80
        // here and 0 from getRightCutOutSize.
        if (mRotation == Surface.ROTATION_90) {
            return mNotchHeight;
        } else {
            return 0;
        }
    }

    /**
     * 获取刘海高度
     *
     * @return mNotchHeight
     */
    public int getNotchHeight() {
        return mNotchHeight;
    }

    /**
     * 获取右侧刘海屏或异形屏需要让出的高度
     *
     * @return 返回右侧刘海屏或异形屏需要让出的高度
     */
    public int getRightCutOutSize(Activity activity) {
        if (!isNotchSwitchDefaultMode()) {
            return 0;
        }
        if (MultiWindowStatusHolder.isInMultiWindowMode(activity)) {
            return 0;
        }
        if (mIsUpdateRotationManually) {
            updateRotation();
        }
        // The mirror of the left case: only rotation 270 yields right padding.
        if (mRotation == Surface.ROTATION_270) {
            return mNotchHeight;
        } else {
            return 0;
        }
    }

    /**
     * 获取Rotation
     *
     * @return mRotation
     */
    public int getRotation() {
        // Refreshing here can also fire the landscape listeners if the display flipped since the
        // last read.
        if (mIsUpdateRotationManually) {
            updateRotation();
        }
        return mRotation;
    }

    /**
     * 判断是否为刘海屏默认模式
     *
     * @return true 当前处于刘海屏默认模式
     */
    public boolean isNotchSwitchDefaultMode() {
        // Needs both the notch property and a setting value of 0; the hide check needs a value of
        // 1, so at most one of the two is true.
        return DoScanUtils.IS_NOTCH_PROP && mCurrentNotchStatus == DISPLAY_NOTCH_STATUS_DEFAULT;
    }

    /**
     * 判断是否为刘海屏隐藏模式
     *
     * @return true 当前处于刘海屏隐藏模式
     */
    public boolean isNotchSwitchHideMode() {
        // 有刘海且不是铺满模式
        return DoScanUtils.IS_NOTCH_PROP && mCurrentNotchStatus == DISPLAY_NOTCH_STATUS_HIDE;
    }

    /**
      * 注册上下文以获取监听刘海屏开关状态的的ContentObserver
      *
      * @param context 上下文
      */
    public void registerContentObserver(final Context context) {
        if (context == null) {
            Logger2.info(TAG, "context is null");
            return;
        }
        Logger2.info(TAG, "Register NotchScreen ContentObserver");
        // The setting is read before the observer is registered, so the state is current even if
        // no change ever arrives.
        updateNotchSwitch(context);
        mNotchHeight = UIUtils.getHeadAttachHeight(context.getApplicationContext());
        // new Handler() binds to the calling thread's Looper, so onChange is delivered on that
        // thread.
        ContentObserver notchScreenSwitchObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                Logger2.info(TAG, "Begin to change notchScreen switch state.");
                updateNotchSwitch(context);
            }
        };
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(
                DISPLAY_NOTCH_STATUS), true, notchScreenSwitchObserver);
        Object windowService = context.getSystemService(Context.WINDOW_SERVICE);
        // If the service is not a WindowManager, mWindowManager stays null and every later manual
        // rotation refresh only logs an error.
        if (windowService instanceof WindowManager) {
            mWindowManager = (WindowManager) windowService;
            mRotation = mWindowManager.getDefaultDisplay().getRotation();
            // Tablets get no rotate observer, so their rotation comes only from manual refreshes.
            if (!ProductShape.isTablet()) {
                registerRotateObserver(mRotateObserver);
            }
        } else {
            Logger2.info(TAG, "getSystemService change to WindowManager has some error.");
        }
    }

    /**
     * 移除方向变化的监听
     *
     * @param listener 方向变化的监听
     */
    public void removeListener(LandScapeChangeListener listener) {
        synchronized (S_LOCK) {
            if (listener != null) {
                mLandScapeChangeListenerList.remove(listener);
            }
        }
    }

    /**
     * 设置刘海屏的标识
     *
     * @param activity 刘海
     */
    public void setFlagsForNotch(Activity activity) {
        if (!ApiHelper.IS_HAS_LAYOUT_IN_DISPLAY_CUTOUT_MODE) {
            Logger2.info(TAG, "no layout in display cutout mode");
            return;
        }
        if (activity == null) {
            Logger2.info(TAG, "activity is null");
            return;
        }
        Logger2.info(TAG, "setFlagsForNotch");
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // ALWAYS mode (1) is chosen only in default mode outside new multi-window mode; otherwise
        // the window gets mode 0.
        boolean isInAlwaysMode = isNotchSwitchDefaultMode()
                && !MultiWindowStatusHolder.isInNewMultiWindowMode(activity);
        int switchVaule = isInAlwaysMode ? LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                : LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        try {
            // The field is set by reflection and applied with setAttributes; if the field is
            // missing or inaccessible the error is logged and the window keeps its attributes.
            Class myClass = params.getClass();
            Field field = myClass.getDeclaredField("layoutInDisplayCutoutMode");
            field.setInt(params, switchVaule);
            window.setAttributes(params);
        } catch (NoSuchFieldException e) {
            Logger2.error(TAG, "NoSuchFieldException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "IllegalAccessException: " + e.getMessage());
        }
    }

    /**
     * 移除监听
     *
     * @param listener 需要移除的监听
     */
    public void removeListener(NotchScreenModeChangeListener listener) {
        synchronized (S_LOCK) {
            if (listener != null) {
                mListenerList.remove(listener);
            }
        }
    }

    /**
     * 新增监听
     *
     * @param listener 增加的监听
     */
    public void addListener(NotchScreenModeChangeListener listener) {
        synchronized (S_LOCK) {
            if (listener != null && !mListenerList.contains(listener)) {
                mListenerList.add(listener);
            }
        }
    }

    /**
     * 监听刘海屏显示隐藏
     */
    public interface NotchScreenModeChangeListener {
        /**
         * 监听刘海屏模式变化，通知刘海模式发生那改变
         */
        void onNotchScreenModeChanged();
    }

    /**
     * 监听方向变化
     */
    public interface LandScapeChangeListener {
        /**
         * 当前方向变化的监听
         *
         * @param rotation 当前的方向
         */
        void onLandScapeChange(int rotation);
    }
}
