/*
 * Builds a floating menu with save, share and select-all buttons, adds it to a VisionOverLayout
 * and positions it next to an anchor rectangle. The owner calls onAnchorChanged with the anchor
 * bounds, show and hide to toggle visibility, and the update methods to hide buttons and rebalance
 * padding. Clicks read the layout's vision objects at click time. Select-all marks eligible
 * SegmentObj items and refreshes the mask, while save and share pass the selected SegmentObj items
 * to the SegmentListener given to setListener.
 */
package app.overlay;

import segment.Overlay;
import segment.SegmentListener;

import ViewUtils.DimenUtils;

import android.graphics.RectF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.hihonor.lens.overlay.R;
import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;

import java.util.List;
import java.util.stream.Collectors;

public class SegmentMenu implements Overlay {
    /**
     * Anchor last laid out with a measured menu; onAnchorChanged skips a rectangle equal to it.
     * Starts null, so the first anchor is always laid out.
     */
    public RectF lastBounds;
    public SegmentListener listener;
    /**
     * Pixel gap kept between the menu and the parent's bottom edge when the menu cannot fit below
     * the anchor.
     */
    public int edgeMargin;
    /**
     * Pixel gap between the anchor's bottom and the menu's top when the menu sits below the
     * anchor.
     */
    public int topMargin;
    public final View menuView;

    public SegmentMenu(@NonNull final VisionOverLayout visionOverLayout) {
        this.edgeMargin = DimenUtils.getDimenPx(visionOverLayout.getContext(), R.dimen.magic_dimens_max_start);
        this.topMargin = DimenUtils.getDimenPx(visionOverLayout.getContext(), R.dimen.magic_dimens_element_vertical_middle);
        // The layout variant depends on the host package name.
        if (TextUtils.equals(visionOverLayout.getContext().getPackageName(), "com.hihonor.photos")) {
            this.menuView = LayoutInflater.from(visionOverLayout.getContext()).inflate(R.layout.segment_menu_layout, null, false);
        } else {
            this.menuView = LayoutInflater.from(visionOverLayout.getContext()).inflate(R.layout.segment_menu_layout_dark, null);
        }
        // Each listener captures the layout, so the handlers read its current vision data when
        // clicked rather than at construction.
        this.menuView.findViewById(R.id.save_image).setOnClickListener(view -> onSaveClick(visionOverLayout, view));
        this.menuView.findViewById(R.id.share_image).setOnClickListener(view -> onShareClick(visionOverLayout, view));
        this.menuView.findViewById(R.id.select_all).setOnClickListener(view -> onSelectAllClick(visionOverLayout, view));
        // Added at wrap-content size with no margins, so the menu sits at the parent's top-left
        // until onAnchorChanged positions it.
        visionOverLayout.addView(this.menuView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Selects each SegmentObj that is neither selected nor excluded and leaves other objects
     * alone. The mask is refreshed and the listener notified even when the layout has no vision
     * data.
     */
    public final void onSelectAllClick(VisionOverLayout visionOverLayout, View view) {
        if (!(visionOverLayout.getVisionData() == null || visionOverLayout.getVisionData().getObjList() == null)) {
            for (VisionObj visionObj : visionOverLayout.getVisionData().getObjList()) {
                if ((visionObj instanceof SegmentObj) && !visionObj.isSelected() && !visionObj.isExcluded()) {
                    visionObj.setSelected(true);
                }
            }
        }
        visionOverLayout.refreshMask();
        if (this.listener != null) {
            this.listener.onSelectAll();
        }
    }

    @Override
    public void hide() {
        if (this.menuView != null) {
            this.menuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isShowing() {
        return this.menuView != null && this.menuView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onAnchorChanged(RectF rectF) {
        // RectF.equals compares all four coordinates, so only an anchor with changed values is
        // laid out again.
        if (!rectF.equals(this.lastBounds)) {
            if (this.menuView != null && (this.menuView.getParent() instanceof ViewGroup)) {
                int width = ((ViewGroup) this.menuView.getParent()).getWidth();
                int height = ((ViewGroup) this.menuView.getParent()).getHeight();
                this.menuView.measure(this.menuView.getMeasuredWidth(), this.menuView.getMeasuredHeight());
                int measuredWidth = this.menuView.getMeasuredWidth();
                int measuredHeight = this.menuView.getMeasuredHeight();
                // lastBounds is recorded only once the menu has a real size, so an anchor handled
                // while the menu measured 0 is processed again on the next call.
                if (!(measuredHeight == 0 || measuredWidth == 0)) {
                    this.lastBounds = rectF;
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: parent height 2000, anchor bottom 1500, menu height 120, edgeMargin 24
                // and topMargin 16. The free space of 500 exceeds 160, so topMargin becomes 1516.
                // With anchor bottom 1900 the space is only 100, and the menu goes to 2000 - 120 -
                // 24 = 1856.
                float anchorBottom = rectF.bottom;
                // Place the menu below the anchor if it fits, otherwise pin it above the parent's bottom edge.
                if (height - anchorBottom > measuredHeight + this.edgeMargin + this.topMargin) {
                    layoutParams.topMargin = (int) (anchorBottom + this.topMargin);
                } else {
                    layoutParams.topMargin = height - measuredHeight - this.edgeMargin;
                }
                // Center the menu on the anchor horizontally, clamped to the parent's edges.
                if (rectF.width() < measuredWidth) {
                    // overhang is how far the menu sticks out on each side of a centered anchor.
                    // Example: an anchor from 400 to 500 in a parent 1080 wide with a 300-wide
                    // menu gives overhang 100. Both the 580 free on the right and the 400 on the
                    // left suffice, so leftMargin is 400 - 100 = 300.
                    float overhang = (measuredWidth - rectF.width()) / 2.0f;
                    if (width - rectF.right < overhang) {
                        // The menu is pinned to the right edge when the space right of the
                        // anchor is smaller than the overhang.
                        layoutParams.gravity = Gravity.END;
                        layoutParams.rightMargin = 0;
                    } else {
                        float left = rectF.left;
                        if (left < overhang) {
                            // The menu is pinned to the left edge when the space left of the
                            // anchor is smaller than the overhang.
                            layoutParams.gravity = Gravity.START;
                            layoutParams.leftMargin = 0;
                        } else {
                            layoutParams.gravity = Gravity.START;
                            layoutParams.leftMargin = (int) (left - overhang);
                        }
                    }
                } else {
                    layoutParams.gravity = Gravity.START;
                    // The menu is no wider than the anchor, so it is centered directly: an anchor
                    // from 100 to 500 with a 300-wide menu gives leftMargin 100 + (400 - 300) / 2
                    // = 150.
                    layoutParams.leftMargin = (int) (rectF.left + (rectF.width() - measuredWidth) / 2.0f);
                }
                // Fresh params replace the old ones, so gravity and margins from an earlier anchor
                // do not carry over.
                this.menuView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setListener(SegmentListener segmentListener) {
        this.listener = segmentListener;
    }

    /**
     * Only toggles whether the save button accepts clicks; its visibility is unchanged.
     */
    public void setSaveClickable(boolean isClickable) {
        if (this.menuView != null) {
            this.menuView.findViewById(R.id.save_image).setClickable(isClickable);
        }
    }

    @Override
    public void show() {
        if (this.menuView != null) {
            this.menuView.setVisibility(View.VISIBLE);
        }
    }

    public void updateSelectAllVisibility(boolean isVisible) {
        if (this.menuView != null) {
            View shareButton = this.menuView.findViewById(R.id.share_image);
            View selectAllButton = this.menuView.findViewById(R.id.select_all);
            View saveButton = this.menuView.findViewById(R.id.save_image);
            // When select-all is hidden, the share button is last and its end padding grows from
            // 8 dp to 16 dp. Top and bottom padding are copied from the save button.
            selectAllButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            int smallPadding = DimenUtils.dpToPx(this.menuView.getContext(), 8.0f);
            int largePadding = DimenUtils.dpToPx(this.menuView.getContext(), 16.0f);
            // A hidden share button keeps whatever padding it already had.
            if (shareButton.getVisibility() == View.VISIBLE) {
                if (isVisible) {
                    shareButton.setPadding(smallPadding, saveButton.getPaddingTop(), smallPadding, saveButton.getPaddingBottom());
                } else {
                    shareButton.setPadding(smallPadding, saveButton.getPaddingTop(), largePadding, saveButton.getPaddingBottom());
                }
            }
        }
    }

    /**
     * The save button always gets 16 dp start padding. Its end padding is 8 dp while share or
     * select-all is visible and 16 dp when both are gone; top and bottom keep their current
     * values.
     */
    public void updateShareVisibility(boolean isVisible) {
        if (this.menuView != null) {
            View shareButton = this.menuView.findViewById(R.id.share_image);
            View selectAllButton = this.menuView.findViewById(R.id.select_all);
            View saveButton = this.menuView.findViewById(R.id.save_image);
            shareButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            int smallPadding = DimenUtils.dpToPx(this.menuView.getContext(), 8.0f);
            int largePadding = DimenUtils.dpToPx(this.menuView.getContext(), 16.0f);
            if (isVisible) {
                saveButton.setPadding(largePadding, saveButton.getPaddingTop(), smallPadding, saveButton.getPaddingBottom());
            } else if (selectAllButton.getVisibility() == View.VISIBLE) {
                saveButton.setPadding(largePadding, saveButton.getPaddingTop(), smallPadding, saveButton.getPaddingBottom());
            } else {
                saveButton.setPadding(largePadding, saveButton.getPaddingTop(), largePadding, saveButton.getPaddingBottom());
            }
        }
    }

    /**
     * Does nothing without a listener or vision data. Otherwise the listener gets a new list,
     * possibly empty, of the selected SegmentObj items in the layout's order.
     */
    public final void onSaveClick(VisionOverLayout visionOverLayout, View view) {
        if (this.listener != null && visionOverLayout.getVisionData() != null && visionOverLayout.getVisionData().getObjList() != null) {
            List<VisionObj> list = visionOverLayout.getVisionData().getObjList().stream().filter(visionObj -> isSavable(visionObj))
                    .collect(Collectors.toList());
            this.listener.onSave(list);
        }
    }

    /**
     * Same flow as onSaveClick, but filtered by isSharable and delivered to onShare.
     */
    public final void onShareClick(VisionOverLayout visionOverLayout, View view) {
        if (this.listener != null && visionOverLayout.getVisionData() != null && visionOverLayout.getVisionData().getObjList() != null) {
            List<VisionObj> list = visionOverLayout.getVisionData().getObjList().stream().filter(visionObj -> isSharable(visionObj))
                    .collect(Collectors.toList());
            this.listener.onShare(list);
        }
    }

    public static boolean isSavable(VisionObj visionObj) {
        return visionObj.isSelected() && (visionObj instanceof SegmentObj);
    }

    /**
     * Applies the same test as isSavable, so save and share receive the same items.
     */
    public static boolean isSharable(VisionObj visionObj) {
        return visionObj.isSelected() && (visionObj instanceof SegmentObj);
    }
}
