/*
 * getRoot returns the LinearLayout held in the public, mutable rootView field, which is null until
 * something assigns it.
 */
package com.hihonor.lens.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VisionModeItemMenuBtnLayoutDividerBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
