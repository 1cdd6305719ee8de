/*
 * Wraps the phone_view_pager layout, whose root is a PhoneGalleryViewPager, in a binding object.
 * Both inflate overloads create the view and pass it to bind. bind casts the root and exposes it
 * twice, as getRoot() and as photoBrowseViewpager, because the layout's only bound view is that
 * root.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.PhoneGalleryViewPager;

public final class PhoneViewPagerBinding implements ViewBinding {
  @NonNull
  private final PhoneGalleryViewPager rootView;

  @NonNull
  public final PhoneGalleryViewPager photoBrowseViewpager;

  private PhoneViewPagerBinding(@NonNull PhoneGalleryViewPager rootView,
      @NonNull PhoneGalleryViewPager photoBrowseViewpager) {
    this.rootView = rootView;
    this.photoBrowseViewpager = photoBrowseViewpager;
  }

  @Override
  @NonNull
  public PhoneGalleryViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it. When
   * it is false, the parent only supplies layout params to the inflater.
   */
  @NonNull
  public static PhoneViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneViewPagerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    PhoneGalleryViewPager photoBrowseViewpager = (PhoneGalleryViewPager) rootView;

    return new PhoneViewPagerBinding((PhoneGalleryViewPager) rootView, photoBrowseViewpager);
  }
}
