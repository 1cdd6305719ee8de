/*
 * Same shape as the action item binding: getRoot hands back the FrameLayout currently stored in
 * the assignable rootView field.
 */
package com.hihonor.lens.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLensModeBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
