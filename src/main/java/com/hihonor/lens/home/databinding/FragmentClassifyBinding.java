/*
 * Binds fragment_classify, a ConstraintLayout screen with a toolbar, tips area, photo view,
 * overlay, scan animation, chips list and bottom bar, to typed fields. inflate builds the view
 * tree and passes its root to bind. bind resolves twelve descendant views by id in a fixed order
 * and also takes the root itself as rootLayout. The first id whose lookup returns null ends the
 * labeled block and is reported by name in a NullPointerException; otherwise every field is filled
 * and rootLayout is the same object as rootView.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.widget.FullScreenScanAnim;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.photoviewex.PhotoViewEx;

public final class FragmentClassifyBinding implements ViewBinding {
    /**
     * Same object as rootLayout; getRoot returns this field.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up by id VQA.
     */
    @NonNull
    public final Button vqaButton;

    @NonNull
    public final LinearLayout classifyBottom;

    /**
     * bind only finds this RecyclerView; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView classifyChipsRv;

    @NonNull
    public final FrameLayout classifyMiddle;

    @NonNull
    public final HwToolbar classifyTop;

    @NonNull
    public final HwTextView classifyTopTips;

    @NonNull
    public final FullScreenScanAnim fullScreenAnim;

    /**
     * Not looked up by id: bind assigns the root view cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivMore;

    /**
     * Looked up by the id overlayLayout_view.
     */
    @NonNull
    public final VisionOverlayLayout overlayLayoutView;

    @NonNull
    public final PhotoViewEx photoView;

    /**
     * Looked up by the id rll_top_tips, whose name differs from this field's.
     */
    @NonNull
    public final RelativeLayout topTipsLayout;

    public FragmentClassifyBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button vqaButton,
            @NonNull LinearLayout classifyBottom,
            @NonNull RecyclerView classifyChipsRv,
            @NonNull FrameLayout classifyMiddle,
            @NonNull HwToolbar classifyTop,
            @NonNull HwTextView classifyTopTips,
            @NonNull FullScreenScanAnim fullScreenAnim,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivMore,
            @NonNull VisionOverlayLayout overlayLayoutView,
            @NonNull PhotoViewEx photoView,
            @NonNull RelativeLayout topTipsLayout) {
        this.rootView = rootView;
        this.vqaButton = vqaButton;
        this.classifyBottom = classifyBottom;
        this.classifyChipsRv = classifyChipsRv;
        this.classifyMiddle = classifyMiddle;
        this.classifyTop = classifyTop;
        this.classifyTopTips = classifyTopTips;
        this.fullScreenAnim = fullScreenAnim;
        this.rootLayout = rootLayout;
        this.ivBack = ivBack;
        this.ivMore = ivMore;
        this.overlayLayoutView = overlayLayoutView;
        this.photoView = photoView;
        this.topTipsLayout = topTipsLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentClassifyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params; the view is added separately, so
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_classify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentClassifyBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Order sets which id is reported: if both VQA and photo_view are absent, the block
            // exits at this first check with id equal to R.id.VQA, and the later lookups never
            // run.
            id = R.id.VQA;
            Button vqaButton = ViewBindings.findChildViewById(rootView, id);
            if (vqaButton == null) {
                break missingId;
            }

            id = R.id.classify_bottom;
            LinearLayout classifyBottom = ViewBindings.findChildViewById(rootView, id);
            if (classifyBottom == null) {
                break missingId;
            }

            id = R.id.classify_chips_rv;
            RecyclerView classifyChipsRv = ViewBindings.findChildViewById(rootView, id);
            if (classifyChipsRv == null) {
                break missingId;
            }

            id = R.id.classify_middle;
            FrameLayout classifyMiddle = ViewBindings.findChildViewById(rootView, id);
            if (classifyMiddle == null) {
                break missingId;
            }

            id = R.id.classify_top;
            HwToolbar classifyTop = ViewBindings.findChildViewById(rootView, id);
            if (classifyTop == null) {
                break missingId;
            }

            id = R.id.classify_top_tips;
            HwTextView classifyTopTips = ViewBindings.findChildViewById(rootView, id);
            if (classifyTopTips == null) {
                break missingId;
            }

            id = R.id.full_screen_anim;
            FullScreenScanAnim fullScreenAnim = ViewBindings.findChildViewById(rootView, id);
            if (fullScreenAnim == null) {
                break missingId;
            }

            // The root cast sits between full_screen_anim and iv_back, so a root that is not a
            // ConstraintLayout throws ClassCastException only after the first seven lookups
            // succeed, and before a missing iv_back could be reported.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // The generic result is cast to the declared variable type at assignment, so a view of
            // another class under this id throws ClassCastException instead of breaking out of the
            // block.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.overlayLayout_view;
            VisionOverlayLayout overlayLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayoutView == null) {
                break missingId;
            }

            id = R.id.photo_view;
            PhotoViewEx photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.rll_top_tips;
            RelativeLayout topTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (topTipsLayout == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null; the root is passed twice, as
            // rootView and as rootLayout.
            return new FragmentClassifyBinding((ConstraintLayout) rootView, vqaButton,
                    classifyBottom, classifyChipsRv, classifyMiddle, classifyTop, classifyTopTips,
                    fullScreenAnim, rootLayout, ivBack, ivMore, overlayLayoutView, photoView,
                    topTipsLayout);
        }
        // id here is the one whose lookup failed; getResourceName turns it into a
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
