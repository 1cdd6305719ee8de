/*
 * getRoot returns the RelativeLayout held in the public, mutable rootView field, which is null
 * until something assigns it.
 */
package com.hihonor.lens.home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VisionLayoutBottomsheetBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
