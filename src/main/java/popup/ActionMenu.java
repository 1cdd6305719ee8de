/*
 * A horizontal row of text entries is shown over a selection, and init must run first to build it.
 * show rebuilds the entries, copies the current bounds into anchor and places the row on a later
 * pass of the view's queue. While anchor is set, setBounds moves the row at once. A click hides
 * the row, then reports the item's id.
 */
package popup;

import callback.MenuClickListener;

import menu.MenuItem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Floating menu of a text selection: a row of labelled entries placed above the selection bounds
 * (below them when there is no room above). A click on an entry reports its action's ordinal to
 * the callback.
 */
public class ActionMenu {
    /**
     * Null until init; show, place and hide do nothing to it before then.
     */
    public LinearLayout menuView;
    public MenuClickListener callback;
    /**
     * Placement reads these bounds, not anchor; they are in the coordinates the row's setX and
     * setY use.
     */
    public final Rect bounds = new Rect();

    /**
     * Bounds the menu is shown at, null while hidden.
     */
    @Nullable
    public Rect anchor;

    public void init(Context context) {
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setVisibility(View.GONE);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F2333333"));
        background.setCornerRadius(dp(context, 16));
        menuView.setBackground(background);
        menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(MenuClickListener callback) {
        this.callback = callback;
    }

    public View getView() {
        return menuView;
    }

    /**
     * While the row is hidden, the new bounds are only kept for the next show.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
        if (anchor != null) {
            place();
        }
    }

    @Nullable
    public Rect getAnchor() {
        return anchor;
    }

    /**
     * Fills the menu with the entries and shows it at the current bounds.
     */
    public void show(List<MenuItem> items) {
        if (menuView == null) {
            return;
        }
        // Entries are rebuilt from scratch on each show.
        menuView.removeAllViews();
        Context context = menuView.getContext();
        int padding = (int) dp(context, 12);
        for (MenuItem item : items) {
            TextView entry = new TextView(context);
            entry.setText(item.getText());
            entry.setTextColor(Color.WHITE);
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(padding, padding, padding, padding);
            final int index = item.getId();
            entry.setOnClickListener(v -> onEntryClick(index));
            menuView.addView(entry);
        }
        // An empty list leaves the row empty and hidden.
        if (items.isEmpty()) {
            hide();
            return;
        }
        // A copy, so later setBounds calls leave anchor unchanged.
        anchor = new Rect(bounds);
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
        // Deferred with post, so placement runs after the new entries have been added.
        menuView.post(this::place);
    }

    private void onEntryClick(int index) {
        // Hides before reporting, so a callback that shows the menu again is not undone.
        hide();
        if (callback != null) {
            callback.onMenuClick(index);
        }
    }

    /**
     * Puts the menu centered over the bounds, above them or, without room, below them.
     */
    private void place() {
        if (menuView == null) {
            return;
        }
        // UNSPECIFIED measures the row at its natural size. Example: bounds top 40 and height 120
        // give y = -80, which is below 0, so the row goes at bounds.bottom.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = menuView.getMeasuredWidth();
        int height = menuView.getMeasuredHeight();
        float y = bounds.top - height;
        if (y < 0) {
            y = bounds.bottom;
        }
        // Clamped on the left only. Example: centerX 50 and width 200 give -50, so x is 0.
        menuView.setX(Math.max(0, bounds.centerX() - width / 2f));
        menuView.setY(y);
    }

    public void hide() {
        // Clearing anchor stops setBounds from moving the hidden row.
        anchor = null;
        if (menuView != null) {
            menuView.setVisibility(View.GONE);
        }
    }

    public void dismiss() {
        hide();
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
