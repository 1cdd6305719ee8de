package camera.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import page.PageViewHolder;

/**
 * How the camera home lays out its view finder, action bar, foot bar and mode list for one kind
 * of screen. LayoutStrategyManager picks the one for the device.
 */
public interface LayoutStrategy {
    /**
     * Sizes the preview to a width:height ratio (long side first).
     */
    void layoutPreview(@Nullable PageViewHolder holder, @NonNull View preview, float width, float height);

    /**
     * @param context a context
     * @param visibleCount number of actions shown in the action bar
     * @return width of one camera action item in px
     */
    int getItemWidth(Context context, int visibleCount);

    /**
     * @return width of one mode item of the mode list (px or a LayoutParams constant)
     */
    int getWidthSpec(Context context);

    /**
     * @return height of one mode item of the mode list (px or a LayoutParams constant)
     */
    int getHeightSpec(Context context);

    void setupRecycler(@NonNull FragmentActivity context, RecyclerView recyclerView);

    void setViewVisibility(boolean show, @NonNull View hintView);

    /**
     * Turns a mode item to read upright at the current rotation.
     */
    void rotateView(View view);

    void setupBottomButtons(@NonNull FragmentActivity context, LinearLayout bottomBar);

    void resetActionRecycler(@NonNull FragmentActivity context, RecyclerView actionRecycler);

    /**
     * Places the highlight toast over a preview area of the given size. Only the phone layout
     * moves it; the others keep it where the layout file puts it.
     */
    default void layoutHighlightToast(int toastWidth, float toastHeight, @NonNull FragmentActivity activity) {
    }

    /**
     * Places a view of a FrameLayout at the given bounds (margins and size).
     */
    default void layoutChild(View view, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(right - left, bottom - top);
        params.gravity = Gravity.TOP | Gravity.START;
        params.leftMargin = left;
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /**
     * Lays out the sub-areas of the view finder (top bar, action bar, shutter, bottom bar).
     */
    void layoutViewFinder(FragmentActivity activity, @Nullable PageViewHolder holder);
}
