/*
 * Wraps a ScrollView root; getRoot returns the current value of the public, reassignable rootView
 * field.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.ScrollView;

public final class LayoutCarHomeBinding implements ViewBinding {
  @NonNull
  public ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
