/*
 * Exposes a FrameLayout as this binding's root; getRoot returns whatever the public, non-final
 * rootView field holds when it is called.
 */
package com.hihonor.lens.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLensActionBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
