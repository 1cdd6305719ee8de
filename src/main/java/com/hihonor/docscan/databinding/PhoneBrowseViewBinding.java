/*
 * Wraps the phone_browse_view layout, whose root is itself a PhotoBrowseView, in a binding object.
 * inflate creates the view and hands it to bind, which needs no id lookup because the only view it
 * exposes is the root.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;

public final class PhoneBrowseViewBinding implements ViewBinding {
  @NonNull
  private final PhotoBrowseView rootView;

  @NonNull
  public final PhotoBrowseView flawImg;

  private PhoneBrowseViewBinding(@NonNull PhotoBrowseView rootView,
      @NonNull PhotoBrowseView flawImg) {
    this.rootView = rootView;
    this.flawImg = flawImg;
  }

  @Override
  @NonNull
  public PhotoBrowseView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneBrowseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneBrowseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_browse_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneBrowseViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child search happens here. flawImg and rootView are the same object, so a root of any
    // other type fails with ClassCastException instead of the missing-view error used elsewhere.
    PhotoBrowseView flawImg = (PhotoBrowseView) rootView;

    return new PhoneBrowseViewBinding((PhotoBrowseView) rootView, flawImg);
  }
}
