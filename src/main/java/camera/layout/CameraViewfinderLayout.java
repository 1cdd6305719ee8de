/*
 * Lays out a camera screen: the preview, its overlay and the controls around them, all in pixel
 * sizes converted from fixed dp values when the object is built. layoutViewFinder swaps width and
 * height for sideways orientations, then calls layoutViews. layoutViews reads the shared static
 * RotationConfig.orientation to trim a full-screen rect down to the viewfinder band. From that
 * band it derives rects for zoom, bottom view, mode switcher, tip, system-bar covers and a rotated
 * container, and applies each to whichever PageViewHolder views are non-null. layoutPreview
 * separately sets the camera aspect ratio and fits the preview to the rect chosen by
 * computeViewfinderRect; other methods set up the action RecyclerView, a bottom button row and a
 * view's visibility.
 */
package camera.layout;

import page.PageViewHolder;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Rect;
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
import com.hihonor.lens.home.widget.BackCameraActionView;

import java.util.List;
import java.util.Optional;
import config.RotationConfig;
import logging.Logger2;

public class CameraViewfinderLayout implements LayoutStrategy {

    public static final String TAG = "RXZJAPL";

    public int shutterHeight; // 快门控件的高度
    /**
     * Width reported by getItemWidth and getWidthSpec, width of the mode switcher rect, and part
     * of both style thresholds in computeViewfinderRect.
     */
    public int controlSize;
    public int edgeMargin; // 边距
    /**
     * Pushes the zoom rect's top down and sets the height of the tip strip below the switcher.
     */
    public int topOffset;
    /**
     * Gap added below the bottom bar height to give the bottom view rect its top edge.
     */
    public int smallGap;

    public int bottomBarHeight; // bottom bar 高度
    public int panelHeight;

    /**
     * One sixth of this is the extra gap used when shifting the switcher left in orientations 90
     * and 270.
     */
    public int buttonSize;

    /**
     * Subtracted from half the bottom bar height to give the zoom rect's left inset.
     */
    public int labelOffset;

    public CameraViewfinderLayout(Context context) {
        shutterHeight = ScreenUtil.dpToPx(context, 302);
        // A greater-than test, so the larger control size applies only on API levels above S; S
        // itself gets 84dp.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            controlSize = ScreenUtil.dpToPx(context, 94);
        } else {
            controlSize = ScreenUtil.dpToPx(context, 84);
        }
        edgeMargin = ScreenUtil.dpToPx(context, 12);
        topOffset = ScreenUtil.dpToPx(context, 150);
        smallGap = ScreenUtil.dpToPx(context, 18);
        bottomBarHeight = ScreenUtil.dpToPx(context, 60);
        panelHeight = ScreenUtil.dpToPx(context, 366);
        buttonSize = ScreenUtil.dpToPx(context, 48);
        labelOffset = ScreenUtil.dpToPx(context, 28);
    }

    public final int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    /**
     * Rebuilds the full physical height: e.g. 2200 available + 80 status bar + 120 navigation bar
     * gives 2400 when the visibility flag is 0, but 2280 for any other flag value.
     */
    public final int getScreenHeight(Context context) {
        return ScreenUtil.getAvailableScreenHeight(context) + getStatusBarHeight(context)
                + (ScreenUtil.getNavBarVisibilityFlag(context) == 0 ? getNavigationBarHeight(context) : 0);
    }

    public final int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeightValue(context);
    }

    public final int getNavigationBarHeight(Context context) {
        return ScreenUtil.getNavigationBarHeight2(context);
    }

    /**
     * Both arguments are ignored; the fixed dp-derived height is returned whatever the navigation
     * bar size.
     */
    public int getBottomBarHeight(Context context, int navigationBarHeight) {
        return bottomBarHeight;
    }

    /**
     * For orientation 0 or 180 the screen size is passed as is; for any other value width and
     * height are swapped, so layoutViews works in the rotated frame. The log still prints the
     * unswapped values.
     */
    @Override
    public void layoutViewFinder(
            FragmentActivity activity, @Nullable PageViewHolder pageViewHolder) {
        int screenWidth = getScreenWidth(activity);
        int screenHeight = getScreenHeight(activity);
        // 适配屏幕方向
        if (RotationConfig.orientation == 0
                || RotationConfig.orientation == 180) {
            layoutViews(activity, pageViewHolder, screenWidth, screenHeight);
        } else {
            layoutViews(activity, pageViewHolder, screenHeight, screenWidth);
        }
        Logger2.log(
                TAG,
                "screenW = "
                        + screenWidth
                        + "screenH = "
                        + screenHeight
                        + "viewfinderH_base_4_3 = "
                        + getViewfinderHeight(activity)
                        + "shutterH = "
                        + shutterHeight
                        + "navigationH = "
                        + getNavigationBarHeight(activity));
    }

    /**
     * The ratio floats are truncated to int before building AspectRatio, so 4f and 3f give 4:3 but
     * 1.5f would become 1. The rect always comes from the unrotated screen size, and the overlay
     * receives exactly the same bounds as the preview.
     */
    @Override
    public void layoutPreview(
            @Nullable PageViewHolder pageViewHolder,
            @NonNull View viewHolder, float widthRatio, float heightRatio) {
        // 设置取景区的宽高比
        if (viewHolder instanceof CameraView) {
            final CameraView cameraView = (CameraView) viewHolder;
            cameraView.setAspectRatio(AspectRatio.of((int) widthRatio, (int) heightRatio));
        }
        int screenWidth = getScreenWidth(viewHolder.getContext());
        int screenHeight = getScreenHeight(viewHolder.getContext());
        Rect rect = computeViewfinderRect(screenWidth, screenHeight);
        applyBounds(viewHolder, rect);
        if (pageViewHolder != null && pageViewHolder.getOverlayLayout() != null) {
            applyBounds(pageViewHolder.getOverlayLayout(), rect);
        }
    }

    // 根据屏幕宽高选取取景区样式并计算取景区矩形
    public final Rect computeViewfinderRect(int screenWidth, int screenHeight) {
        float rectWidth;
        float rectHeight;
        Rect rect = new Rect();
        // Placeholder only; both branches below assign a style before the switch reads it.
        ViewfinderStyle style = ViewfinderStyle.STYLE_1_1;
        // Cross-multiplying tests width/height <= 3/4 without division; e.g. 1080x2400 gives 4320
        // <= 7200, so the tall branch is taken.
        if (screenWidth * 4 <= screenHeight * 3) {
            // For 1080x2400 this is 2400 * 9 / 16 = 1350.
            rectHeight = screenHeight * 9f / 16f;
            rectWidth = screenWidth;
            // Half the difference between screen width and the 9:16 height; for 1080x2400 it is
            // (1080 - 1350) / 2 = -135, at or below the threshold, so STYLE_1_1 is chosen.
            if ((rectWidth - rectHeight) / 2f <= controlSize + edgeMargin) {
                style = ViewfinderStyle.STYLE_1_1;
            } else {
                style = ViewfinderStyle.STYLE_1_2;
            }
        } else {
            // 3:4 模式
            rectHeight = screenHeight;
            // Viewfinder fills the full height with a 3:4 width; e.g. a 2000x1600 screen gives
            // 1200.
            rectWidth = 3f / 4f * rectHeight;
            // Space left on each side; for 2000x1600 it is (2000 - 1200) / 2 = 400.
            float edgeSpacing = (screenWidth - rectWidth) / 2f;
            // Three bands: at most edgeMargin, up to controlSize plus edgeMargin, or more. With
            // 318px for the sum, 400 falls into the last band, STYLE_2_3.
            if (edgeSpacing <= edgeMargin) {
                style = ViewfinderStyle.STYLE_2_1;
            } else if (edgeMargin < edgeSpacing && edgeSpacing <= (controlSize + edgeMargin)) {
                style = ViewfinderStyle.STYLE_2_2;
            } else {
                style = ViewfinderStyle.STYLE_2_3;
            }
        }
        // Tall styles are centred using rectHeight as the width. The int cast applies before the
        // division, so 1080x2400 gives left -270/2 = -135 and right 2430/2 = 1215, wider than the
        // screen.
        switch (style) {
            case STYLE_1_1:
            case STYLE_1_2:
                // 取景区居中
                rect.set(
                        (int) (screenWidth - rectHeight) / 2,
                        0,
                        (int) (screenWidth + rectHeight) / 2,
                        screenHeight);
                break;
            case STYLE_2_1:
            case STYLE_2_3:
                // 取景区居中
                rect.set(
                        (int) (screenWidth - rectWidth) / 2,
                        0,
                        (int) (screenWidth + rectWidth) / 2,
                        screenHeight);
                // STYLE_2_2 is the only style reaching the default, so only it is pinned to the
                // left edge. For 2000x1600, STYLE_2_3 would instead span 400 to 1600.
                break;
            default:
                // 取景区靠左
                rect.set(0, 0, (int) rectWidth, screenHeight);
        }
        return rect;
    }

    @Override
    public int getHeightSpec(Context context) {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getItemWidth(Context context, int visibleCount) {
        // The visible count is ignored; every item gets the same width.
        return controlSize;
    }

    /**
     * Always three quarters of the full screen height, e.g. 2400 gives 1800, regardless of the
     * width and height swap done by the caller.
     */
    public final float getViewfinderHeight(Context context) {
        int screenHeight = getScreenHeight(context);
        return 0.75f * screenHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    @Override
    public int getWidthSpec(Context context) {
        return controlSize;
    }


    /**
     * Width and height are already in the rotated frame chosen by layoutViewFinder. The system bar
     * sizes and screen size read below are not swapped.
     */
    public final void layoutViews(
            Context context, @Nullable PageViewHolder pageViewHolder, int width, int height) {
        Rect navigationBarArea = new Rect();
        Rect fakeDarkCoveredArea = new Rect();
        Rect secondaryControlArea;
        int left = 0;
        int top = 0;
        int right = width;
        int bottom = height;

        // Starting from the full frame, the edge facing the current orientation is cut back to the
        // viewfinder height. Orientation 270 and any unexpected value take the default, trimming
        // the top.
        switch (RotationConfig.orientation) {
            case 0:
                right = (int) getViewfinderHeight(context);
                break;
            case 90:
                bottom = (int) getViewfinderHeight(context);
                break;
            case 180:
                left = width - (int) getViewfinderHeight(context);
                break;
            default:
                top = height - (int) getViewfinderHeight(context);
                break;
        }

        if (pageViewHolder != null && pageViewHolder.getRootLayout() != null) {
            layoutChild(pageViewHolder.getRootLayout(), left, top, right, bottom);
        }

        // Separate copy of the band, so clearing its top for 270 later does not move the root
        // layout bounds computed above.
        secondaryControlArea = new Rect(left, top, right, bottom);
        // With the dp fields this is 30dp - 28dp = 2dp in pixels, used as both the left inset and
        // the right shift of the zoom rect.
        int x = (bottomBarHeight / 2) - labelOffset;
        Rect zoomRect = new Rect(x, top, right - controlSize + x, bottom);
        // A strip one bottom bar wide (60dp) starting 78dp from the top and ending at half the
        // frame height.
        Rect bottomViewRect =
                new Rect(
                        0,
                        bottomBarHeight + smallGap,
                        bottomBarHeight,
                        height / 2);
        // Only 0 counts as portrait; orientation 180 also takes the right-edge switcher below.
        final boolean isPortrait =
                RotationConfig.orientation == 0;
        // Outside portrait the switcher hugs the right edge. In portrait it is centred on the
        // midpoint of width and the band's right edge, each halved separately in integer division.
        // In both cases it is vertically centred over shutterHeight.
        Rect switcherRect =
                !isPortrait
                        ? new Rect(
                        width - controlSize, (height - shutterHeight) / 2, width, (height + shutterHeight) / 2)
                        : new Rect(
                        ((width / 2) + (right / 2)) - (controlSize / 2),
                        (height - shutterHeight) / 2,
                        ((width / 2) + (right / 2)) + (controlSize / 2),
                        (height + shutterHeight) / 2);

        zoomRect.top += topOffset;

        int statusBarHeight = getStatusBarHeight(context);
        int navigationBarHeight = getNavigationBarHeight(context);
        // The larger system bar decides how far the switcher shifts in the sideways orientations.
        int systemUiHeight = Math.max(statusBarHeight, navigationBarHeight);
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);

        int translationx = 0, translationy = 0;
        // Each case puts the status bar cover and navigation bar area on the edges that face them
        // in that rotation, and pulls the zoom rect in by the same amounts. Unknown orientations
        // leave both cover rects empty.
        switch (RotationConfig.orientation) {
            case 0:
                fakeDarkCoveredArea.set(0, 0, width, statusBarHeight);
                navigationBarArea.set(0, height - navigationBarHeight, width, height);
                zoomRect.top += statusBarHeight;
                zoomRect.bottom -= navigationBarHeight;
                break;
            case 90:
                fakeDarkCoveredArea.set(width - statusBarHeight, 0, width, height);
                navigationBarArea.set(0, 0, navigationBarHeight, height);
                zoomRect.left += navigationBarHeight;
                zoomRect.right -= statusBarHeight;
                bottomViewRect.left += navigationBarHeight;
                bottomViewRect.right += navigationBarHeight;
                bottomViewRect.top -= ScreenUtil.dpToPx(context, 44f);
                final int shutterGap = buttonSize / 6;
                switcherRect.left = switcherRect.left - (systemUiHeight + shutterGap);
                switcherRect.right = switcherRect.right - (systemUiHeight + shutterGap);
                // Centres the swapped-size box on the real screen: for 1080x2400 the shift is 660,
                // so a 2400x1080 box spans -660 to 1740 horizontally and 660 to 1740 vertically,
                // centred at (540, 1200).
                translationy = (screenHeight - screenWidth) / 2;
                translationx = -translationy;
                break;
            case 180:
                fakeDarkCoveredArea.set(0, height - statusBarHeight, width, height);
                navigationBarArea.set(0, 0, width, navigationBarHeight);
                zoomRect.top += navigationBarHeight;
                zoomRect.bottom -= statusBarHeight;
                bottomViewRect.top = bottomViewRect.top - ScreenUtil.dpToPx(context, 20) + navigationBarHeight;
                bottomViewRect.bottom += navigationBarHeight;
                break;
            case 270:
                fakeDarkCoveredArea.set(0, 0, statusBarHeight, height);
                navigationBarArea.set(width - navigationBarHeight, 0, width, height);
                // The action bar band starts at 0 in this orientation, while the root layout keeps
                // the trimmed top set earlier.
                secondaryControlArea.top = 0;
                zoomRect.left += statusBarHeight;
                zoomRect.right -= navigationBarHeight;
                bottomViewRect.left += statusBarHeight;
                bottomViewRect.right += statusBarHeight;
                bottomViewRect.top -= ScreenUtil.dpToPx(context, 42f);
                int shutterGap2 = buttonSize / 6;
                switcherRect.left = switcherRect.left - (systemUiHeight + shutterGap2);
                switcherRect.right = switcherRect.right - (systemUiHeight + shutterGap2);
                translationy = (screenHeight - screenWidth) / 2;
                translationx = -translationy;
                break;
            default:
                break;
        }

        // The container is rotated by the mode page's value for the current orientation, then laid
        // out at the frame size offset by the translation computed above. The offset is zero
        // outside 90 and 270.
        if (pageViewHolder != null && pageViewHolder.getViewFinderRotateLayout() != null) {
            int modeRotation =
                    modepage.ModePageWrapper.getRotationForMode(
                            RotationConfig.orientation);
            pageViewHolder.getViewFinderRotateLayout().setRotation(modeRotation);
            layoutChild(
                    pageViewHolder.getViewFinderRotateLayout(),
                    translationx,
                    translationy,
                    translationx + width,
                    translationy + height);
        }

        if (pageViewHolder != null && pageViewHolder.getActionBarLayout() != null) {
            // Rotation is set absolutely, so any earlier rotation is cleared before the bounds are
            // applied.
            pageViewHolder.getActionBarLayout().setRotation(0);
            applyBounds(pageViewHolder.getActionBarLayout(), secondaryControlArea);
        }

        if (pageViewHolder != null) {
            if (pageViewHolder.getRegulationZone() != null) {
                applyBounds(pageViewHolder.getRegulationZone(), zoomRect);
            }
        }

        if (pageViewHolder != null && pageViewHolder.getNotchLayout() != null) {
            layoutChild(
                    pageViewHolder.getNotchLayout(),
                    fakeDarkCoveredArea.left,
                    fakeDarkCoveredArea.top,
                    fakeDarkCoveredArea.right,
                    fakeDarkCoveredArea.bottom);
        }
        if (pageViewHolder != null && pageViewHolder.getNavigationLayout() != null) {
            layoutChild(
                    pageViewHolder.getNavigationLayout(),
                    navigationBarArea.left,
                    navigationBarArea.top,
                    navigationBarArea.right,
                    navigationBarArea.bottom);
        }

        if (pageViewHolder != null && pageViewHolder.getBottomView() != null) {
            applyBounds(pageViewHolder.getBottomView(), bottomViewRect);
        }

        if (pageViewHolder != null && pageViewHolder.getModeIndicatorLayout() != null) {
            applyBounds(pageViewHolder.getModeIndicatorLayout(), switcherRect);
        }

        // Places the tip directly under the switcher, with the switcher's width and a height of
        // topOffset.
        if (pageViewHolder != null && pageViewHolder.getTipLayout() != null) {
            layoutChild(
                    pageViewHolder.getTipLayout(),
                    switcherRect.left,
                    switcherRect.bottom,
                    switcherRect.right,
                    switcherRect.bottom + topOffset);
        }
    }

    @Override
    public void setupRecycler(FragmentActivity activity, RecyclerView recyclerView) {
        // With reverseLayout set, adapter position 0 sits at the bottom and later items stack
        // upward.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(layoutManager);
        // Assumes the RecyclerView's parent gives it FrameLayout params; otherwise this cast
        // throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.leftMargin = 0;
        params.rightMargin = 0;
        recyclerView.setLayoutParams(params);

        // Assumes the adapter, when present, is a CameraActionAdapter. A null adapter or empty
        // list stops here, before any reordering.
        final CameraActionAdapter adapter = (CameraActionAdapter) recyclerView.getAdapter();
        if (adapter == null || adapter.getItems().isEmpty()) {
            return;
        }
        final List items = adapter.getItems();
        // 后置镜头项移到列表末尾
        if (items.get(0) instanceof BackCameraActionView) {
            final BackCameraActionView view = (BackCameraActionView) items.get(0);
            // Removing then appending moves it to the last position, which the reversed layout
            // shows at the top. A full data refresh follows because positions shifted.
            items.remove(view);
            items.add(view);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Undoes the reversed layout from setupRecycler, keeping the list vertical. It refreshes the
     * adapter only if one is attached; a null RecyclerView returns immediately.
     */
    @Override
    public void resetActionRecycler(FragmentActivity activity, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setReverseLayout(false);
        }
        Optional.ofNullable(recyclerView)
                .map(RecyclerView::getAdapter)
                .ifPresent(RecyclerView.Adapter::notifyDataSetChanged);
    }

    /**
     * Showing replaces any existing layout params with wrap-content ones anchored bottom-centre,
     * 24dp above the bottom. Hiding uses GONE, so the view takes no space, and leaves its params
     * untouched.
     */
    @Override
    public void setViewVisibility(boolean visible, View viewHolder) {

        if (visible) {
            final Context context = viewHolder.getContext();
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = ScreenUtil.dpToPx(context, 24);
            viewHolder.setLayoutParams(params);
            viewHolder.setVisibility(View.VISIBLE);
        } else {
            viewHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Every rotation is set absolutely, so repeated calls produce the same state. Each
     * findViewById result is dereferenced, so all six views must exist in the activity.
     */
    @Override
    public void setupBottomButtons(FragmentActivity activity, LinearLayout layout) {
        layout.setOrientation(LinearLayout.VERTICAL);
        View saveImportLayout = activity.findViewById(R.id.lens_home_save_import_layout);
        View saveIcon = activity.findViewById(R.id.lens_home_save_icon);
        View flashView = activity.findViewById(R.id.lens_home_flash_view);
        View thumbnailImage = activity.findViewById(R.id.lens_home_thumbnail_image);
        View saveImportImage = activity.findViewById(R.id.lens_home_save_import_image);
        View saveImportText = activity.findViewById(R.id.lens_home_save_import_text);
        flashView.setRotation(0);
        layout.setRotation(180);
        saveImportLayout.setRotation(180);
        thumbnailImage.setRotation(180);
        saveIcon.setRotation(180);
        saveImportImage.setRotation(0);
        saveImportText.setRotation(0);
    }

    /**
     * Delegates to the mode page with a fixed rotation of 0 and false for the flag.
     */
    @Override
    public void rotateView(View view) {
        modepage.ModePageWrapper.rotateView(view, 0, false);
    }


    /**
     * Styles chosen by computeViewfinderRect: the first two for screens at most 3:4 wide, the last
     * three for wider ones.
     */
    public enum ViewfinderStyle {
        STYLE_1_1(),
        STYLE_1_2(),
        STYLE_2_1(),
        STYLE_2_2(),
        STYLE_2_3(),
        ;

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static ViewfinderStyle[] getAll() {
            return new ViewfinderStyle[] {
                    STYLE_1_1, STYLE_1_2, STYLE_2_1, STYLE_2_2, STYLE_2_3,
            };
        }
    }


    /**
     * Forwards the rect's four edges to layoutChild, so callers can pass a Rect instead of
     * separate coordinates.
     */
    public final void applyBounds(View view, Rect rect) {
        layoutChild(view, rect.left, rect.top, rect.right, rect.bottom);
    }
}
