/*
 * Binds the preview_common_rectify_and_filter_land layout, a LinearLayout root, to the same close,
 * confirm and title views as the portrait binding, plus linearOperateTitle. inflate builds the
 * tree and calls bind. bind finds three children by id and takes linearOperateTitle from the root
 * itself. The field names match PreviewCommonRectifyAndFilterBinding, but the two classes share no
 * type, so code that holds one cannot accept the other.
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

public final class PreviewCommonRectifyAndFilterLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwImageView ivBottomClose;

  @NonNull
  public final HwImageView ivBottomConfirm;

  @NonNull
  public final LinearLayout linearOperateTitle;

  @NonNull
  public final HwTextView tvBottomTitle;

  private PreviewCommonRectifyAndFilterLandBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView ivBottomClose, @NonNull HwImageView ivBottomConfirm,
      @NonNull LinearLayout linearOperateTitle, @NonNull HwTextView tvBottomTitle) {
    this.rootView = rootView;
    this.ivBottomClose = ivBottomClose;
    this.ivBottomConfirm = ivBottomConfirm;
    this.linearOperateTitle = linearOperateTitle;
    this.tvBottomTitle = tvBottomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewCommonRectifyAndFilterLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewCommonRectifyAndFilterLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_common_rectify_and_filter_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewCommonRectifyAndFilterLandBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup and is not touched by the cast step. A break therefore always
    // reports iv_bottom_close, iv_bottom_confirm or tv_bottom_title, whichever is missing first in
    // that order.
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

      // No lookup is done for linearOperateTitle; it is the root cast to LinearLayout, the same
      // object getRoot() returns. A root of another type throws ClassCastException here, before
      // tv_bottom_title is searched.
      LinearLayout linearOperateTitle = (LinearLayout) rootView;

      id = R.id.tv_bottom_title;
      HwTextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTitle == null) {
        break missingId;
      }

      return new PreviewCommonRectifyAndFilterLandBinding((LinearLayout) rootView, ivBottomClose,
          ivBottomConfirm, linearOperateTitle, tvBottomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
