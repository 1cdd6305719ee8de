/*
 * getRoot returns the plain View held in the public, mutable rootView field, null until something
 * assigns it.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VisionModePageBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
