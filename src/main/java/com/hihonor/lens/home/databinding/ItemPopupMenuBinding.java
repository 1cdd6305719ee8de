/*
 * Wraps a LinearLayout root; getRoot returns the current value of rootView, which callers may
 * reassign because it is not final.
 */
package com.hihonor.lens.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPopupMenuBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
