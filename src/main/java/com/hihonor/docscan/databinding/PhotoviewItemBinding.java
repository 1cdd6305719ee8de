/*
 * Binds the photoview_item layout, a FrameLayout root, to six typed child views: a refresh
 * background with its text and image, a ViewStub for the photo browse view, and a loading
 * background with a progress bar. inflate builds the view tree and passes its root to bind. bind
 * looks each child up by id in a fixed order and builds the binding only once every lookup
 * succeeds.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class PhotoviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout paperRefreshBackgroundItem;

  @NonNull
  public final HwTextView paperRefreshBackgroundItemText;

  @NonNull
  public final HwImageView paperRefreshItem;

  /**
   * This field holds the stub itself. Once the stub is inflated it leaves the hierarchy, and the
   * view it produces cannot be reached through this binding.
   */
  @NonNull
  public final ViewStub photoBrowseView;

  @NonNull
  public final FrameLayout photoLoadingBackground;

  @NonNull
  public final HwProgressBar photoLoadingProgressBar;

  private PhotoviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout paperRefreshBackgroundItem,
      @NonNull HwTextView paperRefreshBackgroundItemText, @NonNull HwImageView paperRefreshItem,
      @NonNull ViewStub photoBrowseView, @NonNull FrameLayout photoLoadingBackground,
      @NonNull HwProgressBar photoLoadingProgressBar) {
    this.rootView = rootView;
    this.paperRefreshBackgroundItem = paperRefreshBackgroundItem;
    this.paperRefreshBackgroundItemText = paperRefreshBackgroundItemText;
    this.paperRefreshItem = paperRefreshItem;
    this.photoBrowseView = photoBrowseView;
    this.photoLoadingBackground = photoLoadingBackground;
    this.photoLoadingProgressBar = photoLoadingProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photoview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id naming the view that was not found,
    // and views later in the order are never searched. For example, if photo_browse_view is
    // absent, the three refresh views are found first, the break skips the last two lookups, and
    // the exception names photo_browse_view.
    missingId: {
      id = R.id.paper_refresh_background_item;
      RelativeLayout paperRefreshBackgroundItem = ViewBindings.findChildViewById(rootView, id);
      if (paperRefreshBackgroundItem == null) {
        break missingId;
      }

      id = R.id.paper_refresh_background_item_text;
      HwTextView paperRefreshBackgroundItemText = ViewBindings.findChildViewById(rootView, id);
      if (paperRefreshBackgroundItemText == null) {
        break missingId;
      }

      id = R.id.paper_refresh_item;
      HwImageView paperRefreshItem = ViewBindings.findChildViewById(rootView, id);
      if (paperRefreshItem == null) {
        break missingId;
      }

      id = R.id.photo_browse_view;
      ViewStub photoBrowseView = ViewBindings.findChildViewById(rootView, id);
      if (photoBrowseView == null) {
        break missingId;
      }

      id = R.id.photo_loading_background;
      FrameLayout photoLoadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadingBackground == null) {
        break missingId;
      }

      id = R.id.photo_loading_progress_bar;
      HwProgressBar photoLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoLoadingProgressBar == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast with ClassCastException, and only
      // after all six children were found.
      return new PhotoviewItemBinding((FrameLayout) rootView, paperRefreshBackgroundItem,
          paperRefreshBackgroundItemText, paperRefreshItem, photoBrowseView,
          photoLoadingBackground, photoLoadingProgressBar);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message names the layout entry instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
