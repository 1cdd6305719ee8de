/*
 * Turns the activity_more_card layout into an object with typed references to four required views.
 * inflate builds the view tree and passes its root to bind. bind finds each child by id in the
 * order written, throws on the first absent one, and otherwise calls the private constructor.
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
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

@SuppressWarnings({
    "unchecked", "deprecation"
})
public final class ActivityMoreCardBinding implements ViewBinding {
  // Root of the inflated tree, exposed only through getRoot, so the root and the typed fields
  // always come from the same bind call.
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HwImageView headBack;

  @NonNull
  public final HwTextView headTitle;

  @NonNull
  public final LinearLayout headerBar;

  @NonNull
  public final HwRecyclerView moreCardRecyclerView;

  private ActivityMoreCardBinding(@NonNull LinearLayout rootView, @NonNull HwImageView headBack,
      @NonNull HwTextView headTitle, @NonNull LinearLayout headerBar,
      @NonNull HwRecyclerView moreCardRecyclerView) {
    this.rootView = rootView;
    this.headBack = headBack;
    this.headTitle = headTitle;
    this.headerBar = headerBar;
    this.moreCardRecyclerView = moreCardRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below is the only attach step, while a non-null parent
    // still supplies the root's layout params. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_more_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.head_back;
      // findChildViewById searches the views below rootView, not rootView itself. The assignment
      // casts the match, so a view of the wrong class throws ClassCastException here.
      HwImageView headBack = ViewBindings.findChildViewById(rootView, id);
      if (headBack == null) {
        break missingId;
      }

      id = R.id.head_title;
      HwTextView headTitle = ViewBindings.findChildViewById(rootView, id);
      if (headTitle == null) {
        break missingId;
      }

      id = R.id.header_bar;
      LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.more_card_recycler_view;
      HwRecyclerView moreCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (moreCardRecyclerView == null) {
        break missingId;
      }

      return new ActivityMoreCardBinding((LinearLayout) rootView, headBack, headTitle, headerBar,
          moreCardRecyclerView);
    }
    // Example: if head_back and head_title are present but header_bar is absent, id still holds
    // R.id.header_bar, so the message names that resource and more_card_recycler_view is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
