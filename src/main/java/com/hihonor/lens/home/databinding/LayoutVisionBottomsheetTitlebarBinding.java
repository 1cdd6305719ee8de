/*
 * Holds typed references to a title-bar layout: a LinearLayout root with a text view, two image
 * views and two LinearLayouts found beneath it by id. Callers get an instance from bind, which
 * resolves every child first and only then calls the constructor, which just stores its arguments.
 * The references are final and set once, so views added or replaced later are not picked up.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class LayoutVisionBottomsheetTitlebarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwImageView titleIcon;

  @NonNull
  public final HwImageView moreView;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final LinearLayout moreButton;

  /**
   * Parameters carry the layout id names while the fields use others: know_all is stored as
   * titleText, know_all_logo as titleIcon, sheet_close as closeButton and sheet_more as
   * moreButton.
   */
  public LayoutVisionBottomsheetTitlebarBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView knowAll, @NonNull HwImageView knowAllLogo,
      @NonNull HwImageView moreView, @NonNull LinearLayout sheetClose,
      @NonNull LinearLayout sheetMore) {
    this.rootView = rootView;
    this.titleText = knowAll;
    this.titleIcon = knowAllLogo;
    this.moreView = moreView;
    this.closeButton = sheetClose;
    this.moreButton = sheetMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVisionBottomsheetTitlebarBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the resource that was not found; the label and the later local variable can share
    // the name missingId because Java keeps labels in their own namespace.
    missingId: {
      id = R.id.know_all;
      HwTextView knowAll = ViewBindings.findChildViewById(rootView, id);
      if (knowAll == null) {
        break missingId;
      }

      id = R.id.know_all_logo;
      HwImageView knowAllLogo = ViewBindings.findChildViewById(rootView, id);
      if (knowAllLogo == null) {
        break missingId;
      }

      id = R.id.more_view;
      HwImageView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.sheet_close;
      LinearLayout sheetClose = ViewBindings.findChildViewById(rootView, id);
      if (sheetClose == null) {
        break missingId;
      }

      id = R.id.sheet_more;
      LinearLayout sheetMore = ViewBindings.findChildViewById(rootView, id);
      if (sheetMore == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new LayoutVisionBottomsheetTitlebarBinding((LinearLayout) rootView, knowAll,
          knowAllLogo, moreView, sheetClose, sheetMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
