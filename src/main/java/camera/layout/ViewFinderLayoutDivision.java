/*
 * Lays out a portrait camera screen by splitting its height into a 16:9 viewfinder band, based on
 * the screen width, plus fixed bars measured in dp. getLayoutStyle compares the space left below
 * that band with the shutter and bar sizes and picks one of three styles. getDynamicLayoutHeight,
 * getTopPadding and getLayoutTopOffset then derive heights from that style, and the newer path
 * runs when SDK_INT is above S. layoutViewFinder stacks the fixed panels from the top, and
 * layoutPreview centres the preview inside the dynamic band and records previewBottom for
 * setViewVisibility. dividerHeight and rotation are shared state, written by
 * getDynamicLayoutHeight and updateRotation and read by later layout calls.
 */
package camera.layout;

import modepage.ModePageWrapper;
import page.PageViewHolder;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.cameraview.util.AspectRatio;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.adapter.CameraActionAdapter;
import com.hihonor.lens.home.utils.CameraActionItemDecoration;
import com.hihonor.lens.home.widget.BackCameraActionView;
import com.hihonor.lens.home.widget.tip.TipLayout;

import java.util.List;
import config.RotationConfig;
import logging.Logger2;

/**
 * {@link ViewFinderLayoutDivision} calculates the layout on the basis of the division of the
 * screen size. Devices above API 31 use a different calculation.
 */
public class ViewFinderLayoutDivision implements LayoutStrategy {
    /**
     * Log tag passed to Logger2 by logLayoutCalculation and layoutActionPanels.
     */
    public static final String TAG = "PCUZ";

    /**
     * Also the base unit for the recycler margins (6x), the item width reduction (12x) and,
     * halved, the STYLE_2_1 divider.
     */
    public int smallSpacing;  // 4dp spacing

    /**
     * Height of the shutter row: 98dp when SDK_INT is above S and 90dp otherwise, so every style
     * threshold and offset shifts with the platform version.
     */
    public int shutterHeight;

    /**
     * Bounds used by getTopPadding; maxTopSpacing also sets the STYLE_1 threshold on the newer
     * path.
     */
    public int maxTopSpacing;
    public int minTopSpacing;
    /**
     * Width of the bottom view, which layoutActionPanels centres horizontally.
     */
    public int cameraWidth;
    public int bottomBarHeight;
    public int cameraActionBarHeight;

    /**
     * Bottom edge in pixels of the last preview laid out; it stays zero until layoutPreview runs.
     */
    public int previewBottom;
    /**
     * Reset to zero by each getDynamicLayoutHeight call and set only for STYLE_2_1, so it holds
     * the current style's value only right after that call.
     */
    public int dividerHeight = 0; //Layout Style2_1 的时候，需要分出一点高度，供预览页面显示。

    /**
     * Contains the update rotation. See {@link #updateRotation()}
     */
    public int rotation = 0;

    /**
     * Every fixed size is converted from dp to pixels once here, using the density of the given
     * context at construction.
     */
    public ViewFinderLayoutDivision(@NonNull Context context) {
        cameraWidth = ScreenUtil.dpToPx(context, 360);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            shutterHeight = ScreenUtil.dpToPx(context, 98);
        } else {
            shutterHeight = ScreenUtil.dpToPx(context, 90);
        }

        bottomBarHeight = ScreenUtil.dpToPx(context, 44);
        cameraActionBarHeight = ScreenUtil.dpToPx(context, 48);
        maxTopSpacing = ScreenUtil.dpToPx(context, 64);
        minTopSpacing = ScreenUtil.dpToPx(context, 44);
        smallSpacing = ScreenUtil.dpToPx(context, 4);
    }


    private int getNavigationBarHeight(Context context) {
        return ScreenUtil.getNavigationBarHeight2(context);

    }

    private int getNotchHeight(Context context) {
        return ScreenUtil.getStatusBarHeightValue(context);

    }

    private int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    /**
     * Rebuilds the full screen height by adding the status bar height and, when the nav bar flag
     * is 0, the navigation bar height to the available height; callers subtract the notch again
     * where needed.
     */
    private int getScreenHeight(Context context) {
        int navBarFlag = ScreenUtil.getNavBarVisibilityFlag(context);
        return ScreenUtil.getAvailableScreenHeight(context) + getNotchHeight(context) + (navBarFlag == 0 ? getNavigationBarHeight(context) : 0);
    }

    /**
     * Height of a 16:9 band as wide as the screen; for example, width 1080 gives 1080 / 9 * 16 =
     * 1920.
     */
    public final float getViewfinderHeight(@NonNull Context context) {
        return getScreenWidth(context) / 9.0f * 16.0f;
    }


    /**
     * Space below that band after the notch is removed; on short screens this is negative, which
     * fails the STYLE_1 test in getLayoutStyle.
     */
    public final float getBottomHeight(Context context) {
        return getScreenHeight(context) - getNotchHeight(context) - getViewfinderHeight(context);
    }

    /**
     * With density 3, STYLE_1 on a 1920 band gives 1920 - 144 - 132 = 1644, keeping the shutter
     * outside the band. STYLE_2_1 takes out the shutter and a 6 px divider instead of the action
     * bar, and STYLE_2_2 takes out all three bars.
     */
    public final int getDynamicLayoutHeight(Context context) {
        float viewfinderHeight = getViewfinderHeight(context);
        LayoutStyle layoutStyle = getLayoutStyle(context);
        // Reset before the branch because layoutActionPanels reads dividerHeight right after
        // calling this method.
        dividerHeight = 0;
        float dynamicLayoutHeight;
        if (layoutStyle == LayoutStyle.STYLE_1) {
            dynamicLayoutHeight = viewfinderHeight - cameraActionBarHeight - bottomBarHeight;
        } else if (layoutStyle == LayoutStyle.STYLE_2_1) {
            dividerHeight = smallSpacing / 2;
            dynamicLayoutHeight = viewfinderHeight - shutterHeight - bottomBarHeight - dividerHeight;
        } else {
            dynamicLayoutHeight = viewfinderHeight - cameraActionBarHeight - bottomBarHeight - shutterHeight;
        }
        return (int) dynamicLayoutHeight;
    }

    /**
     * Ninety percent of the navigation bar height, treated on the older path as the part of the
     * bar to keep clear.
     */
    public final float getNavigationBarRatioHeight(Context context) {
        return getNavigationBarHeight(context) * 9.0f / 10.0f;
    }

    /**
     * Older-path offset: half of the height left after the band, the style's extra bar, the notch
     * and 90 percent of the nav bar. For example, 2400 - 1920 - 270 - 90 - 108 = 12 in STYLE_1
     * gives 6.
     */
    public final int getLayoutTopOffset(@NonNull Context context) {
        float viewfinderHeight = getScreenWidth(context) / 9.0f * 16.0f;
        float heightToRemoveNavigation = getNavigationBarHeight(context) * 9.0f / 10.0f;
        int notchHeight = getNotchHeight(context);
        float offset;
        if (getLayoutStyle(context) == LayoutStyle.STYLE_1) {
            offset = (getScreenHeight(context) - viewfinderHeight - shutterHeight - notchHeight - heightToRemoveNavigation) / 2.0f;
        } else if (getLayoutStyle(context) == LayoutStyle.STYLE_2_1){
            offset = (getScreenHeight(context) - viewfinderHeight - cameraActionBarHeight - notchHeight - heightToRemoveNavigation) / 2.0f;
        } else {
            offset = (getScreenHeight(context) - viewfinderHeight - notchHeight - heightToRemoveNavigation) / 2.0f;
        }
        return (int) offset;
    }

    /**
     * Newer-path offset: the leftover height is worked out as in getLayoutTopOffset, but without
     * the nav bar share and without halving, and is then clamped against the spacing bounds.
     */
    public final int getTopPadding(@NonNull Context context) {
        float topPadding;

        if (getLayoutStyle(context) == LayoutStyle.STYLE_1) {
            topPadding = getScreenHeight(context) - getViewfinderHeight(context) - shutterHeight - getNotchHeight(context);
        } else if (getLayoutStyle(context) == LayoutStyle.STYLE_2_1) {
            topPadding = getScreenHeight(context) - getViewfinderHeight(context) - cameraActionBarHeight - getNotchHeight(context);
        } else {
            topPadding = getScreenHeight(context) - getViewfinderHeight(context) - getNotchHeight(context);
        }

        // At density 3 the bounds are 192 and 132: a leftover of 300 gives 108, 150 gives 0, and
        // 100 gives -32, which moves content upward.
        if (topPadding > maxTopSpacing) {
            topPadding -= maxTopSpacing;
        } else if (topPadding < minTopSpacing) {
            topPadding -= minTopSpacing;
        } else {
            topPadding = 0;
        }
        return (int) topPadding;
    }


    /**
     * width and height give the preview ratio with width as the longer side, so the preview height
     * is the screen width times width / height; a 4:3 preview on a 1080 screen gives 1440.
     */
    @Override
    public void layoutPreview(@Nullable PageViewHolder holder, @NonNull View preview, float width, float height) {
        Context context = preview.getContext();
        int notchHeight = getNotchHeight(context);
        int screenWidth = getScreenWidth(context);
        float previewHeight = screenWidth * width / height;

        int dynamicLayoutH = getDynamicLayoutHeight(context);
        // Centres the preview in the band below the action bar, and the integer halving drops an
        // odd pixel. With notch 90, bar 144, band 1644 and preview 1440, this gives 90 + 144 + 102
        // = 336 before the style offset.
        int layoutTop = notchHeight + cameraActionBarHeight + ((dynamicLayoutH - (int) previewHeight) / 2);
        // Uses the same SDK split as layoutViewFinder, so the preview and the panels shift by the
        // same amount.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            layoutTop = layoutTop + getTopPadding(context);
        } else {
            layoutTop = layoutTop + getLayoutTopOffset(context);
        }
        if (preview instanceof CameraView) { // 更新预览aspectRatio
            CameraView previewView = (CameraView) preview;
            previewView.setAspectRatio(AspectRatio.of((int) width, (int) height));
        }

        int layoutBottom = layoutTop + (int) previewHeight;
        previewBottom = layoutBottom;
        layoutChild(preview, 0, layoutTop, screenWidth, layoutBottom);// 注意取整控制
        if (holder != null) {
            layoutChild(holder.getRootLayout(), 0, layoutTop, screenWidth, layoutBottom);
            layoutChild(holder.getViewFinderRotateLayout(), 0, layoutTop, screenWidth, layoutBottom);

            // Keeps the regulation zone from starting above the action bar's bottom edge, even
            // when a preview taller than the band pushes layoutTop above it.
            int actionTop = notchHeight + cameraActionBarHeight;
            if (layoutTop > (notchHeight + cameraActionBarHeight)) {
                actionTop = layoutTop;
            }
            layoutChild(holder.getRegulationZone(), 0, actionTop,
                    screenWidth, layoutBottom);
            // This call also repositions the highlight toast against the real preview height.
            resizeContainer(holder.getOverlayLayout(), screenWidth, previewHeight);
        }
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;  // 拍摄选项栏的高度
    }


    @Override
    public int getItemWidth(Context context, int visibleCount) {
        // Reserves 12 small spacings, matching the recycler's two 6-spacing margins, before
        // splitting the width; (1080 - 144) / 5 gives 187. A visibleCount of zero throws
        // ArithmeticException.
        return (getScreenWidth(context) - 12 * smallSpacing) / visibleCount;
    }

    public int getCameraWidth() {
        return cameraWidth;
    }

    @Override
    public int getWidthSpec(Context context) {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeightSpec(Context context) {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void setupRecycler(@NonNull FragmentActivity context, RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The cast requires the recycler's parent params to be FrameLayout.LayoutParams, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        param.gravity = Gravity.END;
        param.leftMargin = 6 * smallSpacing;
        param.rightMargin = 6 * smallSpacing;
        recyclerView.setLayoutParams(param);

        CameraActionItemDecoration decoration = new CameraActionItemDecoration(context);

        recyclerView.addItemDecoration(decoration);

        // 将列表末尾的后置拍摄项移到列表首位
        CameraActionAdapter cameraActionAdapter = (CameraActionAdapter) recyclerView.getAdapter();
        // Only a last item that is a BackCameraActionView moves to index 0. A second call leaves
        // the list as it is, because the check looks at the last item, which is then no longer
        // that view.
        if (cameraActionAdapter != null && !cameraActionAdapter.getItems().isEmpty()) {
            List items = cameraActionAdapter.getItems();
            Object cameraActionViewItem = items.get(items.size() - 1);

            if (cameraActionViewItem instanceof BackCameraActionView) {
                BackCameraActionView backCameraActionView = (BackCameraActionView) items.get(items.size() - 1);
                items.remove(backCameraActionView);
                items.add(0, backCameraActionView);
                cameraActionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The hint is placed 4dp below previewBottom, so layoutPreview must run first; before that,
     * the hint sits 4dp from the top.
     */
    @Override
    public void setViewVisibility(boolean show, @NonNull View hintView) {
        if (show) {
            Context context = hintView.getContext();
            FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            hintParams.gravity = Gravity.CENTER_HORIZONTAL;
            hintParams.topMargin = previewBottom + ScreenUtil.dpToPx(context, 4);
            hintView.setLayoutParams(hintParams);
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * The rotation field only ever holds 0 or 180, so a 90 or 270 device turn leaves the last of
     * those values in effect.
     */
    @Override
    public void rotateView(View view) {
        ModePageWrapper.rotateView(view, rotation, false);
    }

    /**
     * Resets the bar and the layout to no rotation and turns each icon by the device angle. The
     * label turns only at 0 or 180 and keeps its previous rotation otherwise, and any view missing
     * from the activity throws NullPointerException on use.
     */
    @Override
    public void setupBottomButtons(@NonNull FragmentActivity context, LinearLayout bottomBar) {
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        View thumbnail = context.findViewById(R.id.lens_home_thumbnail_image);
        View saveImportLayout = context.findViewById(R.id.lens_home_save_import_layout);
        View savedImportImage = context.findViewById(R.id.lens_home_save_import_image);
        View saveImportText = context.findViewById(R.id.lens_home_save_import_text);
        View saveIcon = context.findViewById(R.id.lens_home_save_icon);

        bottomBar.setRotation(0.0f);
        saveImportLayout.setRotation(0.0f);
        ModePageWrapper.rotateView(thumbnail, RotationConfig.degrees, false);
        ModePageWrapper.rotateView(savedImportImage, RotationConfig.degrees, false);
        ModePageWrapper.rotateView(saveIcon, RotationConfig.degrees, false);

        if (RotationConfig.degrees == 180 || RotationConfig.degrees == 0) {

            saveImportText.setRotation(RotationConfig.degrees);
        }
    }

    @Override
    public void resetActionRecycler(@NonNull FragmentActivity context, RecyclerView actionRecycler) {
        if (actionRecycler == null) {
            return;
        }

        // Forces a left-to-right horizontal list, undoing any other orientation or reversal, then
        // redraws every item.
        RecyclerView.LayoutManager layoutManager = actionRecycler.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            manager.setReverseLayout(false);
        }

        RecyclerView.Adapter adapter = actionRecycler.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void layoutHighlightToast(int toastWidth, float toastHeight, @NonNull FragmentActivity activity) {
        TipLayout highlightToast = activity.findViewById(R.id.lens_home_hightlight_toast_fl);

        // Centres the toast in the dynamic band the same way layoutPreview centres the preview,
        // with the same SDK-dependent offset.
        int topHeight = getNotchHeight(activity) + cameraActionBarHeight;
        int dynamicLayoutHeight = getDynamicLayoutHeight(activity);
        int topHint = topHeight + (dynamicLayoutHeight - (int) toastHeight) / 2;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            topHint = topHint + getTopPadding(activity);
        } else {
            topHint = topHint + getLayoutTopOffset(activity);
        }

        // The unrotated layout also covers toasts that need no rotation tips, at any device angle;
        // an angle outside 0, 90, 180 and 270 that needs tips changes nothing.
        if (!highlightToast.getNeedRotationTips() || RotationConfig.degrees == 0
                || RotationConfig.degrees == 180) {
            highlightToast.setRotation(0.0f);
            layoutChild(highlightToast, 0, topHint, toastWidth, topHint + (int) toastHeight);
        } else if (RotationConfig.degrees == 90) {
            // A view turned 90 degrees about its centre shows its width as height, so the box is
            // toastHeight wide and toastWidth tall around the same centre. For 1080 x 1440 the box
            // runs from left -180 and top topHint + 180 to right 1260 and bottom topHint + 1260,
            // centred at x 540 and y topHint + 720.
            highlightToast.setRotation(-90.0f);

            float left = -(toastHeight - toastWidth) / 2;
            float top = topHint + (toastHeight - toastWidth) / 2;
            int right = (int) (left + toastHeight);
            int bottom = (int) (top + toastWidth);
            layoutChild(highlightToast, (int) left, (int) top, right, bottom);
        } else if (RotationConfig.degrees == 270) {
            // Same box as the 90-degree case, turned the other way.
            highlightToast.setRotation(90.0f);

            float left = -(toastHeight - toastWidth) / 2;
            float top = topHint + (toastHeight - toastWidth) / 2;
            int right = (int) (left + toastHeight);
            int bottom = (int) (top + toastWidth);
            layoutChild(highlightToast, (int) left, (int) top, right, bottom);
        }
    }

    /**
     * Logs the values used for the layout calculation.
     *
     * @param activity the activity
     */
    public final void logLayoutCalculation(FragmentActivity activity) {
        if (activity == null) {
            Logger2.debug(TAG, "ViewFinderLayoutDivision calculation activity is null");
            return;
        }
        float viewfinderHeight = getViewfinderHeight(activity);
        float navigationBarRatioHeight = getNavigationBarRatioHeight(activity);
        Logger2.debug(TAG,
                "cal:screenW = " + getScreenWidth(activity) + "screenH = " + getScreenHeight(activity)
                + "notchH = " + getNotchHeight(activity) + "cameraActionBarH = " + cameraActionBarHeight
                + "viewfinderH_base_16_9 = " + viewfinderHeight + "bottomH = " + getBottomHeight(activity)
                + "shutterH = " + shutterHeight + "navigationH = " + getNavigationBarHeight(activity)
                + "dynamicLayoutH = " + getDynamicLayoutHeight(activity)
                + "navigationH * 90% = " + navigationBarRatioHeight
                + "shutterH + navigationH * 90% = " + (shutterHeight + navigationBarRatioHeight)
                + "style = " + getLayoutStyle(activity));
    }

    /**
     * Set up and layout the viewFinder area including proper positioning of the
     * view finder, hints, buttons, and other views.
     *
     * @param activity the activity
     * @param holder the holder who holds the different sub-areas of the viewFinder
     */
    @Override
    public void layoutViewFinder(FragmentActivity activity,
            @Nullable PageViewHolder holder) {
        // Logging runs first and changes no layout, apart from recomputing dividerHeight.
        logLayoutCalculation(activity);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            int top = getTopPadding(activity);
            layoutActionPanels(activity, holder, top);
        } else {
            int top = getLayoutTopOffset(activity);
            layoutActionPanels(activity, holder, top);
        }

        if (holder != null) {
            // The viewFinder overlayContainer's aspect ratio is 4:3.
            int screenWidth = getScreenWidth(activity);
            // The toast is laid out here against a 4:3 height, 1440 for width 1080; layoutPreview
            // does the same with the real preview height.
            resizeContainer(holder.getOverlayLayout(), screenWidth, 4.0f * screenWidth / 3.0f);
        }

        // Runs last, so views rotated during this pass still use the previous rotation value.
        updateRotation();
    }

    public final void layoutActionPanels(@NonNull FragmentActivity activity, PageViewHolder holder,
            int diffTop) {
        // The panel stack runs top to bottom from a running scrTop. A null panel is skipped, but
        // its height still advances scrTop, so the panels below keep their places.
        if (holder == null) {
            return;
        }

        Logger2.info(TAG, "diffTop  = " + diffTop);
        int scrTop = 0;
        if (holder.getNotchLayout() != null) {
            // The notch panel takes up the diffTop offset, so every panel below shifts by it.
            layoutChild(holder.getNotchLayout(), 0, scrTop, getScreenWidth(activity),
                    scrTop + diffTop + getNotchHeight(activity));
        }

        scrTop = scrTop + diffTop + getNotchHeight(activity);
        if (holder.getActionBarLayout() != null) {
            layoutChild(holder.getActionBarLayout(), 0, scrTop, getScreenWidth(activity),
                    scrTop + cameraActionBarHeight);
        }

        // getDynamicLayoutHeight is evaluated before dividerHeight in this expression, so the
        // divider read here belongs to the current style.
        scrTop = scrTop + cameraActionBarHeight + getDynamicLayoutHeight(activity) + 4*dividerHeight;
        if (holder.getModeIndicatorLayout() != null) {
            layoutChild(holder.getModeIndicatorLayout(), 0, scrTop, getScreenWidth(activity),
                    scrTop + bottomBarHeight);
        }

        scrTop = scrTop + bottomBarHeight;
        if (holder.getBottomView() != null) {
            // Centred by halving both widths, and integer division can lose a pixel on each side.
            layoutChild(holder.getBottomView(), getScreenWidth(activity) / 2 - cameraWidth / 2, scrTop,
                    getScreenWidth(activity) / 2 + cameraWidth / 2,
                    scrTop + shutterHeight);
        }

        scrTop = scrTop + shutterHeight;
        if (holder.getNavigationLayout() != null) {
            // The navigation area stretches down to the full screen height from getScreenHeight.
            layoutChild(holder.getNavigationLayout(), 0, scrTop,
                    getScreenWidth(activity), getScreenHeight(activity));
        }
    }

    /**
     * Resets the rotation and stretches the container to the full screen size with zero margins,
     * then passes width and height on to layoutHighlightToast. The container's context must be a
     * FragmentActivity and its params FrameLayout.LayoutParams, or the casts throw.
     */
    public final void resizeContainer(@NonNull FrameLayout container, int width, float height) {
        container.setRotation(0.0f);

        FragmentActivity activity = (FragmentActivity) container.getContext();
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) container.getLayoutParams();
        param.width = getScreenWidth(activity);
        param.height = getScreenHeight(activity);
        param.leftMargin = 0;
        param.topMargin = 0;
        container.setLayoutParams(param);

        layoutHighlightToast(width, height, activity);
    }

    /**
     * Update the {@link #rotation} based on the current device rotation. Only 0 and 180
     * degrees are taken over. The {@link #rotation} affects the rotation of views.
     */
    public final void updateRotation() {
        int deviceRotation = RotationConfig.degrees;
        // At 90 or 270 rotation keeps its previous value, so a sideways device keeps the last
        // portrait angle.
        if (deviceRotation == 0) {
            rotation = 0;
        } else if (deviceRotation == 180) {
            rotation = 180;
        }
    }

    /**
     * STYLE_2_2 is the fallback when neither test passes, and the older path uses 90 percent of
     * the nav bar in both tests.
     */
    public final LayoutStyle getLayoutStyle(@NonNull Context context) {
        float bottomHeight = getBottomHeight(context);
        float viewfinderHeight = getViewfinderHeight(context);
        float navigationBarRatioHeight = getNavigationBarRatioHeight(context);
        LayoutStyle layoutStyle = LayoutStyle.STYLE_2_2;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            float leftHeight = (float) getScreenHeight(context) - (float) getNotchHeight(context)
                    - getNavigationBarHeight(context);
            // Example at density 3: screen 2400, notch 90 and band 1920 leave 390, which is below
            // 294 + 192 = 486. With nav 120, the remaining 2190 exceeds 1920 + 144 - 12 = 2052,
            // giving STYLE_2_1.
            if (bottomHeight >= shutterHeight + maxTopSpacing) {
                layoutStyle = LayoutStyle.STYLE_1;
            } else if (leftHeight > viewfinderHeight + cameraActionBarHeight - smallSpacing) {
                layoutStyle = LayoutStyle.STYLE_2_1;
            }
        } else {
            float leftHeight = (float) getScreenHeight(context) - (float) getNotchHeight(context)
                    - navigationBarRatioHeight;
            // With the same screen, 390 is at least 270 + 108 = 378, so the older path picks
            // STYLE_1.
            if (bottomHeight >= shutterHeight + navigationBarRatioHeight) {
                layoutStyle = LayoutStyle.STYLE_1;
            } else if (leftHeight - viewfinderHeight >= cameraActionBarHeight) {
                layoutStyle = LayoutStyle.STYLE_2_1;
            }
        }

        return layoutStyle;
    }

    /**
     * Enum class for different layout style.
     */
    public enum LayoutStyle {
        STYLE_1,
        STYLE_2_1,
        STYLE_2_2;

        /**
         * Builds a new array on each call, so callers can change it without touching the others.
         */
        public static LayoutStyle[] allStyles() {
            return new LayoutStyle[]{STYLE_1, STYLE_2_1, STYLE_2_2};
        }
    }
}
