/*
 * Binds the preview_common_rectify_and_filter layout, a LinearLayout root holding close and
 * confirm image views and a title text. It can be inflated directly or bound to a view that
 * already exists. PreviewFilterFootBarBinding binds it to the view found under its confirm_bar id.
 * Any change to the ids or root type here therefore also affects that binding.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class PreviewCommonRectifyAndFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwImageView ivBottomClose;

  @NonNull
  public final HwImageView ivBottomConfirm;

  @NonNull
  public final HwTextView tvBottomTitle;

  private PreviewCommonRectifyAndFilterBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView ivBottomClose, @NonNull HwImageView ivBottomConfirm,
      @NonNull HwTextView tvBottomTitle) {
    this.rootView = rootView;
    this.ivBottomClose = ivBottomClose;
    this.ivBottomConfirm = ivBottomConfirm;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCommonRectifyAndFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewCommonRectifyAndFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_common_rectify_and_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike inflate, this accepts a view that already sits inside a larger tree, such as the foot
   * bar's confirm_bar view. It only checks that the three ids resolve under it.
   */
  @NonNull
  public static PreviewCommonRectifyAndFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run close, then confirm, then title. id always holds the id of the lookup in
    // progress, so the exception reports the first view missing in that order.
    missingId: {
      id = R.id.iv_bottom_close;
      HwImageView ivBottomClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomClose == null) {
        break missingId;
      }

      id = R.id.iv_bottom_confirm;
      HwImageView ivBottomConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomConfirm == null) {
        break missingId;
      }

      id = R.id.tv_bottom_title;
      HwTextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast. For the filter foot bar, this means
      // its confirm_bar view must be a LinearLayout.
      return new PreviewCommonRectifyAndFilterBinding((LinearLayout) rootView, ivBottomClose,
          ivBottomConfirm, tvBottomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
