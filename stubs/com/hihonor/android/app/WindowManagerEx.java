package com.hihonor.android.app;

import android.graphics.Point;
import android.hardware.display.DisplayManagerGlobal;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.IHwRotateObserver;
import android.view.IRotationWatcher;
import android.view.IWindowManager;
import android.view.WindowManagerGlobal;

/**
 * Stand-in for the maker's window manager extension (com.hihonor.android.app.WindowManagerEx): the
 * display size is the platform display's real size, and a rotate observer is told of each rotation
 * of the default display through the platform window manager's rotation watcher.
 */
public class WindowManagerEx {
    private static final String TAG = "WindowManagerEx";

    private WindowManagerEx() {
    }

    /**
     * Puts the real size of a display, in pixels, into the point.
     *
     * @param displayId the display
     * @param type the kit's size type; the real size is given for all types
     * @param outSize receives width and height
     */
    public static void getDisplaySize(int displayId, int type, Point outSize) throws RemoteException {
        Display display = DisplayManagerGlobal.getInstance().getRealDisplay(displayId);
        if (display != null) {
            display.getRealSize(outSize);
        } else {
            DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
            outSize.set(metrics.widthPixels, metrics.heightPixels);
        }
    }

    /**
     * Tells the observer of each rotation of the default display, with the rotation before and
     * after it.
     */
    public static void registerRotateObserver(IHwRotateObserver observer) {
        IWindowManager windowManager = WindowManagerGlobal.getWindowManagerService();
        if (observer == null || windowManager == null) {
            return;
        }
        try {
            int[] last = new int[1];
            last[0] = windowManager.watchRotation(new IRotationWatcher.Stub() {
                @Override
                public void onRotationChanged(int rotation) throws RemoteException {
                    int from = last[0];
                    last[0] = rotation;
                    if (from != rotation) {
                        observer.onRotate(from, rotation);
                    }
                }
            }, Display.DEFAULT_DISPLAY);
        } catch (RemoteException e) {
            Log.w(TAG, "registerRotateObserver failed");
        }
    }
}
