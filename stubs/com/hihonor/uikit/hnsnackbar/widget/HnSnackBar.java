package com.hihonor.uikit.hnsnackbar.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's UI kit snack bar (com.hihonor.uikit.hnsnackbar.widget.HnSnackBar): a
 * dark rounded bar with a message and an optional action button, shown at the bottom of the
 * screen's content frame and taken away after its duration (-2 stays, -1 short, 0 long, more is
 * that many milliseconds). The action button takes the app's id snackbar_action_first when the app
 * has one.
 */
public class HnSnackBar {
    private static final int DURATION_INDEFINITE = -2;

    private static final int DURATION_SHORT = -1;

    private static final int SHORT_MS = 1500;

    private static final int LONG_MS = 2750;

    private static final int DISMISS_EVENT_ACTION = 1;

    private static final int DISMISS_EVENT_TIMEOUT = 2;

    private static final int DISMISS_EVENT_MANUAL = 3;

    private static final float MARGIN_DP = 16f;

    private static final float PADDING_DP = 12f;

    private final ViewGroup parent;

    private final LinearLayout barView;

    private final int duration;

    private final List<Callback> callbacks = new ArrayList<>();

    private int columnNumber;

    private boolean isDismissed;

    private final Runnable timeout = () -> dismiss(DISMISS_EVENT_TIMEOUT);

    /**
     * Told when the bar goes away.
     */
    public abstract static class Callback {
        /**
         * @param snackBar the bar
         * @param event why: 1 action, 2 timeout, 3 dismiss call
         */
        public void onDismissed(HnSnackBar snackBar, int event) {
        }
    }

    private HnSnackBar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        barView = new LinearLayout(context);
        barView.setOrientation(LinearLayout.HORIZONTAL);
        barView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (PADDING_DP * density);
        barView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xF0333333);
        background.setCornerRadius(PADDING_DP * density);
        barView.setBackground(background);
        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        barView.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Makes a bar for the content frame that holds this view.
     *
     * @param view any view of the screen
     * @param text the message
     * @param duration -2 stays, -1 short, 0 long, more is milliseconds
     * @return the bar, not yet shown
     */
    public static HnSnackBar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                parent = (ViewGroup) current;
                if (current.getId() == android.R.id.content) {
                    break;
                }
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        if (parent == null) {
            throw new IllegalArgumentException("No frame found to hold the snack bar");
        }
        return new HnSnackBar(parent, text, duration);
    }

    /**
     * Adds the action button; a click runs the listener and takes the bar away.
     */
    public HnSnackBar setFirstAction(CharSequence text, View.OnClickListener listener) {
        Context context = barView.getContext();
        HwButton action = new HwButton(context);
        int id = context.getResources().getIdentifier("snackbar_action_first", "id", context.getPackageName());
        if (id != 0) {
            action.setId(id);
        }
        action.setText(text);
        action.setTextColor(0xFF5AA0FF);
        action.setBackground(null);
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss(DISMISS_EVENT_ACTION);
        });
        barView.addView(action, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Makes the bar as wide as this many columns of the screen's column grid.
     */
    public void setColumnNumber(int number) {
        columnNumber = number;
    }

    public View getView() {
        return barView;
    }

    public HnSnackBar addCallback(Callback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        return this;
    }

    public void show() {
        if (barView.getParent() != null || isDismissed) {
            return;
        }
        Context context = barView.getContext();
        int margin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (columnNumber > 0) {
            HwColumnSystem columnSystem = new HwColumnSystem(context);
            width = columnSystem.getColumnWidth(Math.min(columnNumber, columnSystem.getTotalColumnCount()));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.setMargins(margin, margin, margin, margin);
        parent.addView(barView, params);
        if (duration != DURATION_INDEFINITE) {
            barView.postDelayed(timeout, duration > 0 ? duration : (duration == DURATION_SHORT ? SHORT_MS : LONG_MS));
        }
    }

    public boolean isShown() {
        return barView.getParent() != null && barView.isShown();
    }

    public void dismiss() {
        dismiss(DISMISS_EVENT_MANUAL);
    }

    private void dismiss(int event) {
        if (isDismissed) {
            return;
        }
        isDismissed = true;
        barView.removeCallbacks(timeout);
        if (barView.getParent() != null) {
            parent.removeView(barView);
        }
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onDismissed(this, event);
        }
    }
}
