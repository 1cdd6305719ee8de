/*
 * getRoot returns the CardView held in the public, mutable rootView field, which is null until
 * something assigns it.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class RecognizeLayoutBinding implements ViewBinding {
  @NonNull
  public CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
