/*
 * Switches the home screen's bottom bar between two arrangements, and sets the margins of the vqa
 * screen's list and footbar buttons. setHomeFullLayout and setHomeCompactLayout rewrite the same
 * views inside the bar container. Each one clones the container's constraints, clears the anchors
 * the other method adds, reconnects the views and applies the set, then does the same inside the
 * voice and import items. Because of this the two can be called alternately, in either order.
 * setVqaLayout takes its margins from the device's column grid on fold screens and from fixed
 * dimensions on other devices.
 */
package utils;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.ActivityLensHomeNewBinding;
import com.hihonor.lens.home.databinding.FragmentPreviewflowVaqBinding;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

public class HomeLayoutUtils {
    /**
     * Makes the bar as tall as its parent and not clickable. It stacks the footbar vertically at
     * the top, centres the chips list vertically at the start edge, puts the up arrow on the
     * parent's bottom and places the torch 24dp above the arrow.
     */
    public static void setHomeFullLayout(Context context, ActivityLensHomeNewBinding binding) {
        ConstraintLayout zoomBar = binding.footbarContainer;
        zoomBar.setClickable(false);

        // The params are edited in place with no setLayoutParams call, so the new height takes
        // effect when the container is next laid out.
        FrameLayout.LayoutParams zoomBarLp = (FrameLayout.LayoutParams) zoomBar.getLayoutParams();
        zoomBarLp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout footbar = binding.footbarLayout.container;
        View upArrow = binding.upArrow;
        View chipsRecyclerView = binding.chipsRecyclerView;
        ConstraintLayout.LayoutParams chipsRecyclerViewLp = (ConstraintLayout.LayoutParams) chipsRecyclerView.getLayoutParams();
        // This height is set before the clone below so the cloned constraint carries WRAP_CONTENT.
        // applyTo writes the cloned sizes back onto each child, so a height changed after cloning
        // would be reset.
        chipsRecyclerViewLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        View torchView = binding.torchView;

        ConstraintSet set = new ConstraintSet();
        set.clone(zoomBar);
        set.clear(torchView.getId(), BOTTOM);
        // connect takes its margin in pixels, so 24dp is converted first.
        set.connect(torchView.getId(), BOTTOM, upArrow.getId(), TOP, ScreenUtil.dpToPx(context, 24));
        set.clear(chipsRecyclerView.getId(), BOTTOM);
        // Only START stays anchored horizontally, so the list hugs the start edge; its top and
        // bottom anchors centre it vertically in the full-height bar.
        set.clear(chipsRecyclerView.getId(), END);
        set.connect(chipsRecyclerView.getId(), TOP, ConstraintSet.PARENT_ID, TOP);
        set.connect(chipsRecyclerView.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        set.connect(chipsRecyclerView.getId(), START, ConstraintSet.PARENT_ID, START);
        set.clear(upArrow.getId(), BOTTOM);
        // The up arrow moves from above the footbar, where compact mode puts it, to the parent's
        // bottom.
        set.connect(upArrow.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        // Anchoring the footbar to both START and END, and to TOP, replaces the bottom-row
        // placement that compact mode clears again.
        set.clear(footbar.getId(), BOTTOM);
        set.connect(footbar.getId(), TOP, ConstraintSet.PARENT_ID, TOP);
        set.connect(footbar.getId(), START, ConstraintSet.PARENT_ID, START);
        set.connect(footbar.getId(), END, ConstraintSet.PARENT_ID, END);
        // applyTo also copies the layout params cloned earlier back onto the children. That is why
        // the footbar's size is edited only after this call.
        set.applyTo(zoomBar);

        // A vertical footbar stacks the voice and import items one above the other, and the 26dp
        // right margin keeps the stack away from the end edge.
        footbar.setOrientation(LinearLayout.VERTICAL);
        ConstraintLayout.LayoutParams footBarLp = (ConstraintLayout.LayoutParams) footbar.getLayoutParams();
        footBarLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        footBarLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        footBarLp.rightMargin = (int) context.getResources().getDimension(R.dimen.ui_26_dp);
        footbar.setLayoutParams(footBarLp);

        ConstraintLayout voiceLayout = binding.footbarLayout.voiceLayout;
        ConstraintLayout importLayout = binding.footbarLayout.importLayout;
        // One params object is shared by both items, so changing it later changes both. Here each
        // item is as wide as its content, 88dp tall and centred in the vertical footbar.
        LinearLayout.LayoutParams footbarLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) context.getResources().getDimension(R.dimen.ui_88_dp));
        footbarLayoutParams.gravity = Gravity.CENTER;
        voiceLayout.setLayoutParams(footbarLayoutParams);
        importLayout.setLayoutParams(footbarLayoutParams);

        View voiceThumbnail = binding.footbarLayout.voiceThumbnail;
        ConstraintSet voiceLayoutSet = new ConstraintSet();
        voiceLayoutSet.clone(voiceLayout);
        // With its bottom anchor gone, the voice thumbnail keeps only its top, start and end
        // anchors. It sits at the top of its 88dp item, centred across; compact mode adds the
        // bottom anchor back to centre it vertically.
        voiceLayoutSet.clear(voiceThumbnail.getId(), BOTTOM);
        voiceThumbnail.requestLayout();
        voiceLayoutSet.connect(voiceThumbnail.getId(), TOP, ConstraintSet.PARENT_ID, TOP);
        voiceLayoutSet.connect(voiceThumbnail.getId(), START, ConstraintSet.PARENT_ID, START);
        voiceLayoutSet.connect(voiceThumbnail.getId(), END, ConstraintSet.PARENT_ID, END);
        voiceLayoutSet.applyTo(voiceLayout);

        View importThumbnail = binding.footbarLayout.importThumbnail;
        View importLabel = binding.footbarLayout.importText;
        ConstraintSet importLayoutSet = new ConstraintSet();
        importLayoutSet.clone(importLayout);
        // The import thumbnail and label lose their top anchors and are built up from the bottom:
        // the label sits on the item's bottom and the thumbnail sits directly above it, both
        // centred across.
        importLayoutSet.clear(importThumbnail.getId(), TOP);
        importLayoutSet.clear(importLabel.getId(), TOP);
        importLayoutSet.connect(importThumbnail.getId(), BOTTOM, importLabel.getId(), TOP);
        importLayoutSet.connect(importThumbnail.getId(), START, ConstraintSet.PARENT_ID, START);
        importLayoutSet.connect(importThumbnail.getId(), END, ConstraintSet.PARENT_ID, END);
        importLayoutSet.connect(importLabel.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        importLayoutSet.connect(importLabel.getId(), START, ConstraintSet.PARENT_ID, START);
        importLayoutSet.connect(importLabel.getId(), END, ConstraintSet.PARENT_ID, END);
        importLayoutSet.applyTo(importLayout);
    }

    /**
     * Fold screens get margins computed from the column grid, and other devices get fixed
     * dimensions. All four params objects are edited in place; this method calls neither
     * setLayoutParams nor requestLayout.
     */
    public static void setVqaLayout(Context context, FragmentPreviewflowVaqBinding binding){

        View vqaListDisplay = binding.vqaListDisplay;
        View vqaListContainer = binding.vqaListContainer;
        View voiceThumbnail = binding.footbar.vqaFootbarVoice;
        View closeButton = binding.footbar.vqaFootbarClose;

        ConstraintLayout.LayoutParams vqaListDisplayLp = (ConstraintLayout.LayoutParams) vqaListDisplay.getLayoutParams();
        FrameLayout.LayoutParams voiceThumbnailLp = (FrameLayout.LayoutParams) voiceThumbnail.getLayoutParams();
        FrameLayout.LayoutParams closeButtonLp = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
        ConstraintLayout.LayoutParams vqaListContainerLp = (ConstraintLayout.LayoutParams) vqaListContainer.getLayoutParams();

        if (DeviceUtil2.isFoldScreen()){
            HwColumnSystem hwColumnSystem = new HwColumnSystem(context);
            // Column type 0 selects the grid whose gutter, margin and single-column width feed the
            // sums below.
            hwColumnSystem.setColumnType(0);
            int marginFoldByDp16 = hwColumnSystem.getGutter();
            int marginFoldSystemByDp = hwColumnSystem.getMargin();
            float singleColumnWidth = hwColumnSystem.getColumnWidth(1);
            // The side margin is the grid margin plus two gutters plus one column. For example,
            // margin 24, gutter 16 and column 60 give 24 + 32 + 60 = 116.
            float sideMargin = marginFoldSystemByDp + 2 * marginFoldByDp16 + singleColumnWidth;
            // Adds half a column and half of the list display's current width; getWidth is 0 if
            // the view has not yet been laid out. With the numbers above and a width of 200, this
            // gives 30 + 116 + 100 = 246, and the int cast below drops any fraction.
            float marginAll = singleColumnWidth / 2 + sideMargin + vqaListDisplay.getWidth() / 2f;

            vqaListDisplayLp.rightMargin = (int) marginAll;
            // The chained assignment gives the container the same inset on both sides.
            vqaListContainerLp.leftMargin = vqaListContainerLp.rightMargin = (int) sideMargin;

            // 24dp, converted to pixels, is added to the gutter.
            voiceThumbnailLp.setMarginStart(marginFoldByDp16 + ScreenUtil.dpToPx(context, 24));
            // The close button mirrors the voice button on the end side, with the same
            // gutter-plus-24dp inset.
            closeButtonLp.setMarginEnd(marginFoldByDp16 + ScreenUtil.dpToPx(context, 24));
        }else{
            // getDimension returns pixels as a float, and the cast truncates it.
            vqaListDisplayLp.rightMargin = (int) context.getResources().getDimension(R.dimen.ui_12_dp);
            vqaListContainerLp.rightMargin = (int) context.getResources().getDimension(R.dimen.ui_0_dp);
            vqaListContainerLp.leftMargin = (int) context.getResources().getDimension(R.dimen.ui_0_dp);

            voiceThumbnailLp.leftMargin = (int) context.getResources().getDimension(R.dimen.ui_10_dp);
            closeButtonLp.rightMargin = (int) context.getResources().getDimension(R.dimen.ui_10_dp);
        }
    }

    /**
     * Reverses setHomeFullLayout. The bar wraps its content and is clickable, and the footbar
     * becomes a horizontal 88dp row along the bottom with the up arrow above it. The chips list is
     * 40dp tall, spans both edges and sits 12dp above the arrow, and the torch sits 12dp above the
     * chips.
     */
    public static void setHomeCompactLayout(Context context, ActivityLensHomeNewBinding binding) {
        ConstraintLayout zoomBar = binding.footbarContainer;
        zoomBar.setClickable(true);

        FrameLayout.LayoutParams zoomBarLp = (FrameLayout.LayoutParams) zoomBar.getLayoutParams();
        zoomBarLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout footbar = binding.footbarLayout.container;
        View upArrow = binding.upArrow;
        View chipsRecyclerView = binding.chipsRecyclerView;
        ConstraintLayout.LayoutParams chipsRecyclerViewLp = (ConstraintLayout.LayoutParams) chipsRecyclerView.getLayoutParams();
        // The height is set before the clone for the same reason as in the full layout: applyTo
        // restores the sizes that were cloned.
        chipsRecyclerViewLp.height = (int) context.getResources().getDimension(R.dimen.ui_40_dp);
        View torchView = binding.torchView;

        ConstraintSet set = new ConstraintSet();
        set.clone(zoomBar);
        set.clear(torchView.getId(), BOTTOM);
        set.connect(torchView.getId(), BOTTOM, chipsRecyclerView.getId(), TOP, ScreenUtil.dpToPx(context, 12));
        set.clear(chipsRecyclerView.getId(), BOTTOM);
        // The full layout pinned the chips list to the parent's top. Clearing that anchor leaves
        // the list hanging only from the up arrow.
        set.clear(chipsRecyclerView.getId(), TOP);
        set.connect(chipsRecyclerView.getId(), BOTTOM, upArrow.getId(), TOP, ScreenUtil.dpToPx(context, 12));
        set.connect(chipsRecyclerView.getId(), START, ConstraintSet.PARENT_ID, START);
        set.connect(chipsRecyclerView.getId(), END, ConstraintSet.PARENT_ID, END);
        set.clear(upArrow.getId(), BOTTOM);
        set.connect(upArrow.getId(), BOTTOM, footbar.getId(), TOP);
        // Removes the top, start and end anchors set by the full layout, so the footbar sits only
        // at the bottom.
        set.clear(footbar.getId(), TOP);
        set.clear(footbar.getId(), START);
        set.clear(footbar.getId(), END);
        set.connect(footbar.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        set.applyTo(zoomBar);

        footbar.setOrientation(LinearLayout.HORIZONTAL);
        // These changes come after applyTo so the cloned params do not overwrite them. The
        // MATCH_PARENT width and zero margin undo the full layout's content width and 26dp margin.
        ConstraintLayout.LayoutParams footBarLp = (ConstraintLayout.LayoutParams) footbar.getLayoutParams();
        footBarLp.height = (int) context.getResources().getDimension(R.dimen.ui_88_dp);
        footBarLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        footBarLp.rightMargin = (int) context.getResources().getDimension(R.dimen.ui_0_dp);
        footbar.setLayoutParams(footBarLp);

        ConstraintLayout voiceLayout = binding.footbarLayout.voiceLayout;
        ConstraintLayout importLayout = binding.footbarLayout.importLayout;
        // A width of 0 with weight 1, on params shared by both items, splits the row's width
        // equally between voice and import.
        LinearLayout.LayoutParams footbarLayoutParams = new LinearLayout.LayoutParams(
                0,
                (int) context.getResources().getDimension(R.dimen.ui_88_dp));
        footbarLayoutParams.gravity = Gravity.CENTER;
        footbarLayoutParams.weight = 1;
        voiceLayout.setLayoutParams(footbarLayoutParams);
        importLayout.setLayoutParams(footbarLayoutParams);

        View voiceThumbnail = binding.footbarLayout.voiceThumbnail;
        ConstraintSet voiceLayoutSet = new ConstraintSet();
        voiceLayoutSet.clone(voiceLayout);
        voiceThumbnail.requestLayout();
        voiceLayoutSet.connect(voiceThumbnail.getId(), TOP, ConstraintSet.PARENT_ID, TOP);
        voiceLayoutSet.connect(voiceThumbnail.getId(), START, ConstraintSet.PARENT_ID, START);
        voiceLayoutSet.connect(voiceThumbnail.getId(), END, ConstraintSet.PARENT_ID, END);
        // This bottom anchor was cleared by the full layout; adding it back centres the thumbnail
        // both ways in its item.
        voiceLayoutSet.connect(voiceThumbnail.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        voiceLayoutSet.applyTo(voiceLayout);

        View importThumbnail = binding.footbarLayout.importThumbnail;
        View importLabel = binding.footbarLayout.importText;
        ConstraintSet importLayoutSet = new ConstraintSet();
        importLayoutSet.clone(importLayout);
        // The import thumbnail is centred in its item. The label's bottom anchor is cleared and
        // its top hangs from the thumbnail's bottom, so the label follows the thumbnail instead of
        // the item's bottom.
        importLayoutSet.connect(importThumbnail.getId(), TOP, ConstraintSet.PARENT_ID, TOP);
        importLayoutSet.connect(importThumbnail.getId(), BOTTOM, ConstraintSet.PARENT_ID, BOTTOM);
        importLayoutSet.connect(importThumbnail.getId(), START, ConstraintSet.PARENT_ID, START);
        importLayoutSet.connect(importThumbnail.getId(), END, ConstraintSet.PARENT_ID, END);
        importLayoutSet.clear(importLabel.getId(), BOTTOM);
        importLayoutSet.connect(importLabel.getId(), TOP, importThumbnail.getId(), BOTTOM);
        importLayoutSet.connect(importLabel.getId(), START, ConstraintSet.PARENT_ID, START);
        importLayoutSet.connect(importLabel.getId(), END, ConstraintSet.PARENT_ID, END);
        importLayoutSet.applyTo(importLayout);
    }
}
