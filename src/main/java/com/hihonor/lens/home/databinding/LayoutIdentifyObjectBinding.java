/*
 * Holds a ConstraintLayout root in a public, non-final field, and getRoot returns that field's
 * current value.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutIdentifyObjectBinding implements ViewBinding {
  @NonNull
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
