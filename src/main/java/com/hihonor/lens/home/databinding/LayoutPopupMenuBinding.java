/*
 * Wraps a CardView root; getRoot returns the CardView currently held by the assignable rootView
 * field.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LayoutPopupMenuBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
