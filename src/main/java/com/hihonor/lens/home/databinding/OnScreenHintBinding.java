/*
 * getRoot returns the LinearLayout last assigned to the public, mutable rootView field, or null
 * before any assignment.
 */
package com.hihonor.lens.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OnScreenHintBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
