/*
 * Wraps an HnDialogLayout root; getRoot returns the current contents of the assignable rootView
 * field, with no lookups or inflation.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.phone.hwdialogpattern.widget.HnDialogLayout;

public final class LayoutInstallingBinding implements ViewBinding {
  @NonNull
  public HnDialogLayout rootView;

  @Override
  @NonNull
  public HnDialogLayout getRoot() {
    return rootView;
  }
}
