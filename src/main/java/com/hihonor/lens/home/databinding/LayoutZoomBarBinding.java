/*
 * Binds the zoom bar layout, keeping its LinearLayout root and the HwTextView with id text_zoom
 * that sits beneath it.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class LayoutZoomBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HwTextView zoomText;

  public LayoutZoomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull HwTextView zoomText) {
    this.rootView = rootView;
    this.container = container;
    this.zoomText = zoomText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZoomBarBinding bind(@NonNull View rootView) {
    // The root view doubles as the container; only the zoom text must be looked up.
    int id;
    missingId: {
      // Because this cast comes before the lookup, a root of the wrong type fails with
      // ClassCastException even when text_zoom is present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text_zoom;
      HwTextView zoomText = ViewBindings.findChildViewById(rootView, id);
      if (zoomText == null) {
        break missingId;
      }

      // rootView and container end up as the same object, so either field reaches the bar.
      return new LayoutZoomBarBinding((LinearLayout) rootView, container, zoomText);
    }
    // Reached only when text_zoom is absent; getResourceName gives the package:type/entry form, so
    // the message ends in id/text_zoom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
