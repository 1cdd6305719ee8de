/*
 * Flash-mode control for the camera action bar. It holds the selected FlashType and plays a JSON
 * animation asset through setAndPlayAnimation to move the icon from the mode last shown to the new
 * one. After each animation it tints the icon according to flashOpen. createOptionViews builds
 * four option views (auto, off, on, torch) that share one click handler pointing back at this
 * view; that handler announces the choice, updates this view's description and passes the tapped
 * option to SecondFormListener. A low-battery state disables the view and makes
 * setFlashTypeByOrdinal do nothing.
 */
package com.hihonor.lens.home.widget;

import flash.FlashType;
import flash.FlashTypeProvider;

import logging.Logger2;

import status.StatusRecorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

import java.util.ArrayList;
import java.util.List;

public class FlashCameraActionView extends CameraActionView implements FlashTypeProvider {
    public static final String TAG = FlashCameraActionView.class.getSimpleName();
    public SecondFormListener secondFormListener;

    /**
     * The mode getFlashType reports and reportFlashStatus records by ordinal; it starts as OFF.
     */
    public FlashType flashType = FlashType.OFF;

    /**
     * Picks the tint run after an animation: true gives iconColorRunnable, false gives white.
     * setFlashTypeByOrdinal sets it, and so does syncFlashOpen for option views.
     */
    public boolean flashOpen;

    public boolean lowBattery;

    /**
     * The mode whose icon is currently shown. It stays null until the first
     * setFlashTypeWithAnimation call, and while it is null that method uses the idle path instead
     * of a transition.
     */
    public FlashType displayedFlashType = null;

    public FlashCameraActionView(Context context) {
        super(context);
    }

    public FlashCameraActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashCameraActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marks only the option whose type equals the target as open; the others keep the default
     * false. For example, with target ON only the "on" option gets the coloured tint.
     */
    public static void syncFlashOpen(FlashType type, FlashCameraActionView action) {
        if (action.flashType == type) {
            action.setFlashOpen(true);
        }
    }

    @Override
    public FlashType getFlashType() {
        return flashType;
    }

    /**
     * A type matching none of the four branches, such as null, is logged and clears the content
     * description to null.
     */
    public final void setContentDescriptionForType(FlashType type) {
        String accessibilityTipsFlashModeAutoDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_auto_desc);
        String accessibilityTipsFlashModeOnDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_on_desc);
        String accessibilityTipsFlashModeOffDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_off_desc);
        String accessibilityTipsFlashModeTorchDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_torch_desc);
        String announceText = null;
        if (type == FlashType.AUTO) {
            announceText = accessibilityTipsFlashModeAutoDesc;
        } else if (type == FlashType.ON) {
            announceText = accessibilityTipsFlashModeOnDesc;
        } else if (type == FlashType.OFF) {
            announceText = accessibilityTipsFlashModeOffDesc;
        } else if (type == FlashType.TORCH) {
            announceText = accessibilityTipsFlashModeTorchDesc;
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
        setContentDescription(announceText);
    }

    /**
     * Expects the order built by createOptionViews: 0 auto, 1 off, 2 on, 3 torch. A list shorter
     * than four throws IndexOutOfBoundsException. Every entry is a state prefix plus its mode
     * text, and only the selected mode gets the "selected" prefix. For example, type OFF gives
     * index 1 "selected"+off, while the other three get "unselected"+mode.
     */
    public final void updateOptionDescriptions(List<FlashCameraActionView> list, FlashType type) {
        String unSelectedDesc = getContext().getString(R.string.txt_un_selected_desc);
        String accessibilityTipsFlashModeAutoDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_auto_desc);
        String accessibilityTipsFlashModeOnDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_on_desc);
        String accessibilityTipsFlashModeOffDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_off_desc);
        String accessibilityTipsFlashModeTorchDesc = getContext().getString(
                R.string.txt_accessibility_tips_flash_mode_torch_desc);
        String autoAction = unSelectedDesc + accessibilityTipsFlashModeAutoDesc;
        String onAction = unSelectedDesc + accessibilityTipsFlashModeOnDesc;
        String offAction = unSelectedDesc + accessibilityTipsFlashModeOffDesc;
        String torchAction = unSelectedDesc + accessibilityTipsFlashModeTorchDesc;
        String selectedEntry = getContext().getString(R.string.txt_selected_desc);
        if (type == FlashType.AUTO) {
            autoAction = selectedEntry + accessibilityTipsFlashModeAutoDesc;
        } else if (type == FlashType.ON) {
            onAction = selectedEntry + accessibilityTipsFlashModeOnDesc;
        } else if (type == FlashType.OFF) {
            offAction = selectedEntry + accessibilityTipsFlashModeOffDesc;
        } else if (type == FlashType.TORCH) {
            torchAction = selectedEntry + accessibilityTipsFlashModeTorchDesc;
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
        list.get(3).setContentDescription(torchAction);
        list.get(2).setContentDescription(onAction);
        list.get(1).setContentDescription(offAction);
        list.get(0).setContentDescription(autoAction);
    }

    /**
     * Picks the transition out of AUTO. Any target other than OFF or ON, including TORCH and AUTO
     * itself, gets the auto-always asset.
     */
    public final String getAutoIconPath(FlashType targetType) {
        String path;
        if (FlashType.OFF.equals(targetType)) {
            path = "flash/auto-off_bold.json";
        } else if (FlashType.ON.equals(targetType)) {
            path = "flash/auto-on_bold.json";
        } else {
            path = "flash/auto-always_bold.json";
        }
        return path;
    }

    /**
     * Shared click handler for the option views, so the view must be a FlashCameraActionView. The
     * announcement and description go on this parent view, not on the tapped option. Nothing
     * happens while no listener is set.
     */
    public final void onFlashOptionClicked(View view) {
        if (secondFormListener != null) {
            FlashCameraActionView action = (FlashCameraActionView) view;
            announceFlashType(action.flashType);
            setContentDescriptionForType(action.flashType);
            secondFormListener.onOptionSelected(action);
        }
    }

    /**
     * Any type other than AUTO, OFF or ON, including TORCH and null, returns the torch title.
     */
    public String getFlashTypeTitle(FlashType type) {
        if (type == FlashType.AUTO) {
            return getContext().getString(R.string.accessibility_tips_flash_mode_auto);
        } else if (type == FlashType.OFF) {
            return getContext().getString(R.string.accessibility_tips_flash_mode_off);
        } else if (type == FlashType.ON) {
            return getContext().getString(R.string.accessibility_tips_flash_mode_on);
        } else {
            return getContext().getString(R.string.accessibility_tips_flash_mode_torch);
        }
    }

    public void setFlashOpen(boolean open) {
        this.flashOpen = open;
    }

    public void setFlashType(FlashType type) {
        this.flashType = type;
    }

    public Runnable getColorRunnable() {
        return flashOpen ? iconColorRunnable : whiteColorRunnable;
    }
    /**
     * Uses the tint that matches the current flashOpen, so set flashOpen first if it should
     * change.
     */
    public void setFlashTypeAnimated(FlashType type, boolean shouldAnimate) {
        setFlashTypeWithAnimation(type, shouldAnimate, getColorRunnable());
    }
    /**
     * Each option is a new view with only its type set. All four route clicks to this instance's
     * onFlashOptionClicked. The list order matters because updateOptionDescriptions indexes it by
     * position.
     */
    public List<FlashCameraActionView> createOptionViews(FlashType targetType) {
        FlashCameraActionView torch = new FlashCameraActionView(getContext());
        torch.setFlashType(FlashType.TORCH);
        FlashCameraActionView on = new FlashCameraActionView(getContext());
        on.setFlashType(FlashType.ON);
        FlashCameraActionView off = new FlashCameraActionView(getContext());
        off.setFlashType(FlashType.OFF);
        FlashCameraActionView auto = new FlashCameraActionView(getContext());
        auto.setFlashType(FlashType.AUTO);
        OnClickListener listener = this::onFlashOptionClicked;
        torch.setOnClickListener(listener);
        on.setOnClickListener(listener);
        off.setOnClickListener(listener);
        auto.setOnClickListener(listener);
        List<FlashCameraActionView> list = new ArrayList<>(4);
        list.add(0, auto);
        list.add(1, off);
        list.add(2, on);
        list.add(3, torch);
        // Marks the option matching targetType as open, so it shows the coloured tint.
        list.forEach((t) -> FlashCameraActionView.syncFlashOpen(targetType, t));
        updateOptionDescriptions(list, targetType);
        return list;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    /**
     * Disables and unclicks the view while the battery is low. onAttachedToWindow calls it again
     * so the state holds after the view is re-attached.
     */
    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
        setEnabled(!lowBattery);
        this.setClickable(!lowBattery);
    }

    /**
     * Chooses an asset from displayedFlashType to targetType. In each group the final else takes
     * every remaining target; for example, displayed OFF with target TORCH gives off-always. A
     * displayed type that none of the branches name falls back to on-auto.
     */
    public final String getTransitionPath(FlashType targetType) {
        String path;
        if (FlashType.AUTO.equals(displayedFlashType)) {
            path = getAutoIconPath(targetType);
        } else if (FlashType.TORCH.equals(displayedFlashType)) {
            if (FlashType.OFF.equals(targetType)) {
                path = "flash/always-off_bold.json";
            } else if (FlashType.ON.equals(targetType)) {
                path = "flash/always-on_bold.json";
            } else {
                path = "flash/always-auto_bold.json";
            }
        } else if (FlashType.OFF.equals(displayedFlashType)) {
            if (FlashType.AUTO.equals(targetType)) {
                path = "flash/off-auto_bold.json";
            } else if (FlashType.ON.equals(targetType)) {
                path = "flash/off-on_bold.json";
            } else {
                path = "flash/off-always_bold.json";
            }
        } else if (FlashType.ON.equals(displayedFlashType)) {
            if (FlashType.OFF.equals(targetType)) {
                path = "flash/on-off_bold.json";
            } else if (FlashType.AUTO.equals(targetType)) {
                path = "flash/on-auto_bold.json";
            } else {
                path = "flash/on-always_bold.json";
            }
        } else {
            path = "flash/on-auto_bold.json";
        }
        return path;
    }

    /**
     * Chooses the asset for a change without a transition. AUTO and any other unlisted type fall
     * to the on-auto default. A null toType throws NullPointerException from the switch.
     */
    public final String getIdlePath(FlashType toType) {
        String path;
        switch (toType) {
            case ON:
                path = "flash/off-on_bold.json";
                break;
            case OFF:
                path = "flash/on-off_bold.json";
                break;
            case TORCH:
                path = "flash/on-always_bold.json";
                break;
            default:
                path = "flash/on-auto_bold.json";
                break;
        }
        return path;
    }
    /**
     * Ignored while the battery is low. Flash counts as open for every type except OFF, and the
     * new icon is shown without a transition.
     */
    public void setFlashTypeByOrdinal(int ordinal) {
        if (isLowBattery()) {
            return;
        }
        setFlashType(FlashType.valueOf(ordinal));
        // Must run before getColorRunnable on the next line so the tint matches the new type; for
        // example, a change to OFF selects white.
        setFlashOpen(flashType != FlashType.OFF);
        setFlashTypeWithAnimation(flashType, false, getColorRunnable());
        setContentDescriptionForType(flashType);
    }
    /**
     * A transition plays only when some icon was already shown and the caller asks for animation;
     * otherwise the idle asset plays. The assignment comes last so the next transition starts from
     * this target.
     */
    public void setFlashTypeWithAnimation(FlashType targetType,
            boolean shouldAnimate, Runnable endRunnable) {
        if (displayedFlashType != null && shouldAnimate) {
            String path = getTransitionPath(targetType);
            setAndPlayAnimation(path, false, endRunnable);
        } else {
            String path = getIdlePath(targetType);
            setAndPlayAnimation(path, true, endRunnable);
        }
        displayedFlashType = targetType;
    }

    /**
     * The announcement waits for the next global layout. The listener removes itself before
     * speaking, so it fires once. A type matching no branch announces null.
     */
    public final void announceFlashType(FlashType type) {
        CharSequence announceText = null;
        if (type == FlashType.AUTO) {
            announceText = getContext().getString(R.string.accessibility_tips_flash_mode_auto);
        } else if (type == FlashType.ON) {
            announceText = getContext().getString(R.string.accessibility_tips_flash_mode_turned_on);
        } else if (type == FlashType.OFF) {
            announceText = getContext().getString(R.string.accessibility_tips_flash_mode_turned_off);
        } else if (type == FlashType.TORCH) {
            announceText = getContext().getString(R.string.accessibility_tips_flash_mode_torch);
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
        final FlashCameraActionView flashView = this;
        final CharSequence message = announceText;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                flashView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                flashView.announceForAccessibility(message);
            }
        });
    }

    /**
     * Passed as endRunnable when flash is open, so it applies the action-bar icon colour once the
     * animation ends.
     */
    public Runnable iconColorRunnable = new Runnable() {
        @Override
        public void run() {
            int color = getContext().getColor(R.color.camera_action_bar_ic_color);
            setColor(color);
        }
    };

    /**
     * Passed as endRunnable when flash is off, so it makes the icon white.
     */
    public Runnable whiteColorRunnable = new Runnable() {
        @Override
        public void run() {
            int color = getContext().getColor(R.color.white);
            setColor(color);
        }
    };

    /**
     * Redraws the current type without a transition, which also sets displayedFlashType for later
     * transitions, then reapplies the low-battery state.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setFlashTypeWithAnimation(flashType, false, getColorRunnable());
        setLowBattery(lowBattery);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Receives the option view the user tapped, and with it that option's flashType.
     */
    public interface SecondFormListener {
        void onOptionSelected(FlashCameraActionView action);
    }

    public SecondFormListener getSecondFormListener() {
        return secondFormListener;
    }

    public void setSecondFormListener(SecondFormListener secondFormListener) {
        this.secondFormListener = secondFormListener;
    }

    /**
     * Writes only when isStart is true, storing the flashType ordinal under "flash_status" for the
     * given process name.
     */
    public void reportFlashStatus(String processName, boolean isStart) {
        if (isStart) {
            StatusRecorder.getInstance().putStatus(getContext(),
                    processName, "flash_status", flashType.ordinal());
        }
    }
}
