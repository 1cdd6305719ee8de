/*
 * Binds the preview_filter_foot_bar layout to typed fields. Its LinearLayout root holds a filter
 * list, an apply-to-all row with its text and loading bar, a spacer view and a nested confirm bar.
 * inflate builds the tree and passes the root to bind. bind looks children up in a fixed order and
 * wraps the confirm bar in its own PreviewCommonRectifyAndFilterBinding, which exposes the bar's
 * close, confirm and title views.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class PreviewFilterFootBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds a binding object, not a View; the bar's own root view is reached through
   * confirmBar.getRoot().
   */
  @NonNull
  public final PreviewCommonRectifyAndFilterBinding confirmBar;

  @NonNull
  public final View eraseBlankView;

  @NonNull
  public final HwProgressBar filterAllLoading;

  @NonNull
  public final RelativeLayout relativeApplyAll;

  @NonNull
  public final HwRecyclerView rlFilter;

  @NonNull
  public final HwTextView tvFilterApplyAll;

  private PreviewFilterFootBarBinding(@NonNull LinearLayout rootView,
      @NonNull PreviewCommonRectifyAndFilterBinding confirmBar, @NonNull View eraseBlankView,
      @NonNull HwProgressBar filterAllLoading, @NonNull RelativeLayout relativeApplyAll,
      @NonNull HwRecyclerView rlFilter, @NonNull HwTextView tvFilterApplyAll) {
    this.rootView = rootView;
    this.confirmBar = confirmBar;
    this.eraseBlankView = eraseBlankView;
    this.filterAllLoading = filterAllLoading;
    this.relativeApplyAll = relativeApplyAll;
    this.rlFilter = rlFilter;
    this.tvFilterApplyAll = tvFilterApplyAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFilterFootBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFilterFootBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_filter_foot_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFilterFootBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.confirm_bar;
      View confirmBar = ViewBindings.findChildViewById(rootView, id);
      if (confirmBar == null) {
        break missingId;
      }
      // The nested bind runs before erase_blank_view and the later ids are searched. A child
      // missing inside the confirm bar, such as iv_bottom_confirm, therefore throws from that bind
      // under its own id, even if views of this layout are also missing.
      PreviewCommonRectifyAndFilterBinding binding_confirmBar = PreviewCommonRectifyAndFilterBinding.bind(confirmBar);

      id = R.id.erase_blank_view;
      View eraseBlankView = ViewBindings.findChildViewById(rootView, id);
      if (eraseBlankView == null) {
        break missingId;
      }

      id = R.id.filter_all_loading;
      HwProgressBar filterAllLoading = ViewBindings.findChildViewById(rootView, id);
      if (filterAllLoading == null) {
        break missingId;
      }

      id = R.id.relative_apply_all;
      RelativeLayout relativeApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (relativeApplyAll == null) {
        break missingId;
      }

      id = R.id.rl_filter;
      HwRecyclerView rlFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_apply_all;
      HwTextView tvFilterApplyAll = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterApplyAll == null) {
        break missingId;
      }

      // The root cast is the last step. A root that is not a LinearLayout throws
      // ClassCastException only after every child, nested ones included, has been found.
      return new PreviewFilterFootBarBinding((LinearLayout) rootView, binding_confirmBar, eraseBlankView,
          filterAllLoading, relativeApplyAll, rlFilter, tvFilterApplyAll);
    }
    // This point is reached only through a break, with id set to whichever of confirm_bar,
    // erase_blank_view, filter_all_loading, relative_apply_all, rl_filter or tv_filter_apply_all
    // was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
