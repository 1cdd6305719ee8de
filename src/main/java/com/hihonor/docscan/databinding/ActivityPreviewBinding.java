/*
 * Turns the activity_preview layout into an object with typed references to its required views.
 * Three of them are wrapped in their own binding objects, and two are ViewStub placeholders. The
 * rest are widgets such as a DocumentImageView, a PaperEraseView, a progress bar and a thumbnail
 * RecyclerView. inflate builds the tree and passes the root to bind, which checks each id in the
 * order written, throws on the first absent one, and otherwise hands everything to the private
 * constructor. Callers reach the wrapped parts through the three sub-binding fields, not through
 * direct view fields here.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;
import com.hihonor.lens.common.view.DocumentImageView;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

@SuppressWarnings({
    "unchecked", "deprecation"
})
public final class ActivityPreviewBinding implements ViewBinding {
  // Outermost FrameLayout. bind casts the root to this class, so a layout with any other outermost
  // element fails with ClassCastException.
  @NonNull
  private final FrameLayout rootView;

  // Holds the binding built by HeadviewStatePreviewActionBinding.bind from the view with id
  // action_bar, not that view itself.
  @NonNull
  public final HeadviewStatePreviewActionBinding actionBar;

  @NonNull
  public final HeadviewStatePreviewActionEraseBinding actionBarErase;

  // Reference to the ViewStub placeholder. Once the stub is inflated it leaves the hierarchy, so
  // this field keeps pointing at the stub, not at what replaced it.
  @NonNull
  public final ViewStub browseViewpager;

  @NonNull
  public final PreviewFilterFootBarBinding editStateLayout;

  @NonNull
  public final RoundImageView ivAddImage;

  @NonNull
  public final PaperEraseView ivEraseImg;

  @NonNull
  public final DocumentImageView ivRectifyImg;

  @NonNull
  public final HwImageView paperRefresh;

  @NonNull
  public final RelativeLayout paperRefreshBackground;

  @NonNull
  public final HwTextView paperRefreshText;

  @NonNull
  public final RelativeLayout photoBrowseRoot;

  @NonNull
  public final LinearLayout previewBottom;

  @NonNull
  public final LinearLayout previewEditRoot;

  @NonNull
  public final FrameLayout rectifyLoadingBackground;

  @NonNull
  public final HwProgressBar rectifyLoadingProgressBar;

  @NonNull
  public final FrameLayout textExtraContainer;

  @NonNull
  public final RecyclerView thumbRecycleview;

  @NonNull
  public final ViewStub viewstubOnScreenToast;

  // Private; only bind calls it, after every lookup and every nested bind has returned.
  private ActivityPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull HeadviewStatePreviewActionBinding actionBar,
      @NonNull HeadviewStatePreviewActionEraseBinding actionBarErase,
      @NonNull ViewStub browseViewpager, @NonNull PreviewFilterFootBarBinding editStateLayout,
      @NonNull RoundImageView ivAddImage, @NonNull PaperEraseView ivEraseImg,
      @NonNull DocumentImageView ivRectifyImg, @NonNull HwImageView paperRefresh,
      @NonNull RelativeLayout paperRefreshBackground, @NonNull HwTextView paperRefreshText,
      @NonNull RelativeLayout photoBrowseRoot, @NonNull LinearLayout previewBottom,
      @NonNull LinearLayout previewEditRoot, @NonNull FrameLayout rectifyLoadingBackground,
      @NonNull HwProgressBar rectifyLoadingProgressBar,
      @NonNull FrameLayout textExtraContainer, @NonNull RecyclerView thumbRecycleview,
      @NonNull ViewStub viewstubOnScreenToast) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarErase = actionBarErase;
    this.browseViewpager = browseViewpager;
    this.editStateLayout = editStateLayout;
    this.ivAddImage = ivAddImage;
    this.ivEraseImg = ivEraseImg;
    this.ivRectifyImg = ivRectifyImg;
    this.paperRefresh = paperRefresh;
    this.paperRefreshBackground = paperRefreshBackground;
    this.paperRefreshText = paperRefreshText;
    this.photoBrowseRoot = photoBrowseRoot;
    this.previewBottom = previewBottom;
    this.previewEditRoot = previewEditRoot;
    this.rectifyLoadingBackground = rectifyLoadingBackground;
    this.rectifyLoadingProgressBar = rectifyLoadingProgressBar;
    this.textExtraContainer = textExtraContainer;
    this.thumbRecycleview = thumbRecycleview;
    this.viewstubOnScreenToast = viewstubOnScreenToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only builds the tree and addView below attaches it. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar;
      // Kept as a plain View because its only use is to feed the nested bind below. The lookup
      // searches below rootView, not rootView itself.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. It runs before the
      // later ids here are looked up.
      HeadviewStatePreviewActionBinding binding_actionBar = HeadviewStatePreviewActionBinding.bind(actionBar);

      id = R.id.action_bar_erase;
      View actionBarErase = ViewBindings.findChildViewById(rootView, id);
      if (actionBarErase == null) {
        break missingId;
      }
      HeadviewStatePreviewActionEraseBinding binding_actionBarErase = HeadviewStatePreviewActionEraseBinding.bind(actionBarErase);

      id = R.id.browse_viewpager;
      // The stub is in the tree only until it is inflated, so bind has to run on a fresh tree for
      // this lookup to return the stub.
      ViewStub browseViewpager = ViewBindings.findChildViewById(rootView, id);
      if (browseViewpager == null) {
        break missingId;
      }

      id = R.id.edit_state_layout;
      View editStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (editStateLayout == null) {
        break missingId;
      }
      // edit_state_layout is looked up as a plain View and wrapped the same way as action_bar. If
      // the nested bind throws, this bind throws with it.
      PreviewFilterFootBarBinding binding_editStateLayout = PreviewFilterFootBarBinding.bind(editStateLayout);

      id = R.id.iv_add_image;
      RoundImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      id = R.id.iv_erase_img;
      PaperEraseView ivEraseImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEraseImg == null) {
        break missingId;
      }

      id = R.id.iv_rectify_img;
      // The assignment casts to DocumentImageView, so an element with this id of another class
      // throws ClassCastException here instead of reaching the missing-view path.
      DocumentImageView ivRectifyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRectifyImg == null) {
        break missingId;
      }

      id = R.id.paper_refresh;
      HwImageView paperRefresh = ViewBindings.findChildViewById(rootView, id);
      if (paperRefresh == null) {
        break missingId;
      }

      id = R.id.paper_refresh_background;
      RelativeLayout paperRefreshBackground = ViewBindings.findChildViewById(rootView, id);
      if (paperRefreshBackground == null) {
        break missingId;
      }

      id = R.id.paper_refresh_text;
      HwTextView paperRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (paperRefreshText == null) {
        break missingId;
      }

      id = R.id.photo_browse_root;
      RelativeLayout photoBrowseRoot = ViewBindings.findChildViewById(rootView, id);
      if (photoBrowseRoot == null) {
        break missingId;
      }

      id = R.id.preview_bottom;
      LinearLayout previewBottom = ViewBindings.findChildViewById(rootView, id);
      if (previewBottom == null) {
        break missingId;
      }

      id = R.id.preview_edit_root;
      LinearLayout previewEditRoot = ViewBindings.findChildViewById(rootView, id);
      if (previewEditRoot == null) {
        break missingId;
      }

      id = R.id.rectify_loading_background;
      FrameLayout rectifyLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (rectifyLoadingBackground == null) {
        break missingId;
      }

      id = R.id.rectify_loading_progress_bar;
      HwProgressBar rectifyLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rectifyLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.text_extra_container;
      FrameLayout textExtraContainer = ViewBindings.findChildViewById(rootView, id);
      if (textExtraContainer == null) {
        break missingId;
      }

      id = R.id.thumb_recycleview;
      RecyclerView thumbRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (thumbRecycleview == null) {
        break missingId;
      }

      id = R.id.viewstub_on_screen_toast;
      // Last lookup. As with browse_viewpager, the stub is found only if it has not yet been
      // inflated.
      ViewStub viewstubOnScreenToast = ViewBindings.findChildViewById(rootView, id);
      if (viewstubOnScreenToast == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The nested binding objects, not their
      // raw views, go to the constructor.
      return new ActivityPreviewBinding((FrameLayout) rootView, binding_actionBar, binding_actionBarErase,
          browseViewpager, binding_editStateLayout, ivAddImage, ivEraseImg, ivRectifyImg,
          paperRefresh, paperRefreshBackground, paperRefreshText, photoBrowseRoot, previewBottom,
          previewEditRoot, rectifyLoadingBackground, rectifyLoadingProgressBar, textExtraContainer,
          thumbRecycleview, viewstubOnScreenToast);
    }
    // Example: if paper_refresh_text is absent, the nine ids before it were found, id holds
    // R.id.paper_refresh_text and the message names it. By then the nested binds for the three
    // wrapped views have already run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
