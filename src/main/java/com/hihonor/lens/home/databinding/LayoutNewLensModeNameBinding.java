/*
 * Wraps a ConstraintLayout root; getRoot returns the current value of the public, reassignable
 * rootView field.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutNewLensModeNameBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
