/*
 * getRoot returns the HwProgressBar held in the public, mutable rootView field, so the progress
 * bar itself is the root; null until assigned.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class VisionModeLoadingLayoutBinding implements ViewBinding {
  @NonNull
  public HwProgressBar rootView;

  @Override
  @NonNull
  public HwProgressBar getRoot() {
    return rootView;
  }
}
