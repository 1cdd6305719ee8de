/*
 * Shows a full-screen dialog whose window style, window animation, layout and text view id all
 * come from the first doc-scan component that CompManager returns, and turns its text to follow
 * the inherited rotation value with a short animation. onCreateDialog looks the component up and
 * stores it in docScanComp. onCreateView, which DialogFragment runs after the dialog exists, reads
 * it to set up the window and inflate the content. Touches on the content and key presses are
 * handled by the dialog first and then passed to the listeners the caller set; a touch also
 * dismisses the dialog.
 */
package com.hihonor.lens.home.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.common.dialog.BaseRotateDialogFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.docscan.IDocScanComp;

import java.util.Optional;

public class PowerSaveRotateDialog extends BaseRotateDialogFragment implements
        DialogInterface.OnKeyListener {
    /**
     * Set in onCreateDialog and read by onCreateView. When empty, onCreateView returns the base
     * class view, so textView and contentView stay null.
     */
    public Optional<IDocScanComp> docScanComp;
    public TextView textView;
    public View contentView;
    public DialogInterface.OnKeyListener keyListener;

    public DialogInterface.OnCancelListener cancelListener;

    public View.OnTouchListener touchListener;

    public PowerSaveRotateDialog() {
    }

    /**
     * The flag goes into the arguments bundle so it survives fragment re-creation.
     */
    public static PowerSaveRotateDialog newInstance(boolean supportRotate) {
        Bundle args = new Bundle();
        args.putBoolean("IS_SUPPORT_ROTATE_KEY", supportRotate);
        PowerSaveRotateDialog dialogFragment = new PowerSaveRotateDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void applyRotation(boolean isAnimate) {
        // There is nothing to animate until onCreateView has inflated the content.
        if (contentView != null) {
            animateToRotation();
        }
    }

    public final void animateToRotation() {
        if (textView != null) {
            // The int cast drops any fractional angle left by an animation that was interrupted
            // part way.
            int startValue = (int) textView.getRotation();
            if (rotation != startValue) {
                // A previous animation may have left the view at 360 or -360, which is the same
                // pose as 0, so it is treated as 0 before the direction checks below.
                if (Math.abs(startValue) == 360) {
                    startValue = 0;
                }
                int endValue = rotation;
                // Picks the shorter direction by shifting the target a full turn when the angles
                // are more than 180 apart. From 270 to 0, 270 - 0 > 180, so the end becomes 360
                // and the text turns +90. From 0 to 270 the end becomes -90.
                if (startValue - endValue > 180) {
                    endValue += 360;
                } else if (endValue - startValue > 180) {
                    endValue -= 360;
                } else if (endValue == 180 && startValue == 0) {
                    // turn back from a full circle instead of rotating forward
                    startValue = 360;
                } else if (endValue == 360 && startValue == 180) {
                    // From 180 to 360 the end becomes 0, so the animation runs 180 to 0 and does
                    // not finish at 360.
                    endValue = 0;
                }
                ObjectAnimator objectAnimator =
                        ObjectAnimator.ofFloat(textView, "rotation", startValue, endValue);
                objectAnimator.setDuration(300);
                objectAnimator.start();
            }
        }
    }

    /**
     * Returns false before the dialog is created, or once the fragment no longer holds one.
     */
    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * DialogFragment calls this when its dialog is cancelled. Without a caller listener, nothing
     * more happens here.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }


    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * This is the content view's touch listener. The caller listener's result is ignored, and the
     * dialog is dismissed on the first event it receives, normally ACTION_DOWN. Returning false
     * means the view does not claim the rest of the gesture.
     */
    public final boolean handleTouch(View view,
            MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(view, event);
        }
        dismiss();
        return false;
    }

    /**
     * Registered on the dialog in onCreateView. It returns false whatever the caller's listener
     * returns, so the dialog's own key handling, such as back-to-cancel, stays in place.
     */
    @Override
    public boolean onKey(DialogInterface dialog,
            int keyCode, KeyEvent event) {
        if (keyListener != null) {
            keyListener.onKey(dialog, keyCode, event);
        }
        return false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity there is no context for the themed Dialog, so the base class builds
        // it. A theme id of 0 gives the default dialog theme.
        if (getActivity() != null) {
            docScanComp = CompManager.getFirstComp(IDocScanComp.class);
            int style = docScanComp.map(IDocScanComp::getPowerSavingViewStyle)
                    .orElse(0);
            return new Dialog(getActivity(), style);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Makes the window full screen: it draws under the system bars and into short-edge display
        // cutouts, with no decor padding, so the content covers the whole screen.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setWindowAnimations(docScanComp.map(IDocScanComp::getPowerSavingViewAnim)
                        .orElse(0));
                WindowManager.LayoutParams layoutParams =
                        window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }
            // Routes key events through onKey so the caller's key listener sees them.
            getDialog().setOnKeyListener(this);
        }
        // Without a component there are no layout or view ids to inflate.
        if (!docScanComp.isPresent()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        contentView = inflater.inflate(
                docScanComp.map(IDocScanComp::getPowerSavingTextLayout).orElse(0), container,
                false);
        textView = contentView.findViewById(docScanComp.map(IDocScanComp::getPowerSavingTextId).orElse(0));
        // The first angle is applied directly. Later changes go through animateToRotation.
        textView.setRotation(rotation);
        contentView.setOnTouchListener((view, event) -> handleTouch(view, event));
        return contentView;
    }
}
